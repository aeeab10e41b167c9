/*
 * Turns the RpcResponse body of a worker info update into a Result.Success with a WorkerInfo, and
 * stores the worker's restriction in the client's preferences under the "restriction" key. The
 * client's newUser flag picks which result type is accepted: NewRpcWorkerInfo when true,
 * RpcWorkerInfo when false. Both branches map to WorkerInfo and require a non-null restriction. If
 * either is missing, the result is an Error whose text includes the RPC error code. invoke builds
 * a new instance bound to the same client and runs invokeSuspend at once.
 */
package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Restriction;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.models.WorkerInfo;
import company.trud.rabota.repository.network.response.single.Error;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$setWorkerInfoAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetWorkerInfoSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<WorkerInfo> {
    // Shared ApiImpl whose newUser flag and pref store are read during invokeSuspend; create and
    // invoke pass it on to each new instance.
    public final ApiImpl client;
    public Object response;

    public SetWorkerInfoSuspendLambda(ApiImpl apiImpl, Continuation<? super SetWorkerInfoSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.client = apiImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SetWorkerInfoSuspendLambda setWorkerInfoSuspendLambda = new SetWorkerInfoSuspendLambda(this.client, (Continuation) completion);
        setWorkerInfoSuspendLambda.response = value;
        return (Continuation) setWorkerInfoSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
        SetWorkerInfoSuspendLambda setWorkerInfoSuspendLambda = new SetWorkerInfoSuspendLambda(this.client, continuation);
        setWorkerInfoSuspendLambda.response = responseEnvelope;
        return setWorkerInfoSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stays null unless the body carries an Error, in which case it becomes that code as an
        // Integer.
        Object errorCode = null;
        ResultKt.throwOnFailure(obj);
        Response response = (Response) this.response;
        RpcResponse rpcResponse = (RpcResponse) response.body();
        Object result = rpcResponse != null ? rpcResponse.getResult() : null;
        WorkerInfo mapToWorkerInfo;
        Restriction restriction;
        // Read at run time, so the branch depends on the flag's value when the response is
        // handled, not when the lambda was built.
        if (this.client.newUser) {
            RpcResponse.NewRpcWorkerInfo newRpcWorkerInfo;
            // instanceof rather than a cast: a result of the other worker info type becomes null
            // and leads to the Error path instead of throwing.
            if (result instanceof RpcResponse.NewRpcWorkerInfo) {
                newRpcWorkerInfo = (RpcResponse.NewRpcWorkerInfo) result;
            } else {
                newRpcWorkerInfo = null;
            }
            if (newRpcWorkerInfo != null) {
                mapToWorkerInfo = newRpcWorkerInfo.mapToWorkerInfo();
            } else {
                mapToWorkerInfo = null;
            }
            if (mapToWorkerInfo != null) {
                restriction = mapToWorkerInfo.getRestriction();
            } else {
                restriction = null;
            }
            // A WorkerInfo with no restriction is also treated as a failure, since the restriction
            // must be saved before Success is returned.
            if (mapToWorkerInfo == null || restriction == null) {
                StringBuilder append = android.support.v4.media.d_2.a("Не удалось обновить информацию о пользовалете. Код ошибки ");
                RpcResponse rpcResponse2 = (RpcResponse) response.body();
                if (rpcResponse2 != null) {
                    Error error = rpcResponse2.getError();
                    if (error != null) {
                        errorCode = new Integer(error.getCode());
                    }
                }
                // Appending a null errorCode writes "null" into the text; with code 42 the text
                // carries "42" before the closing phrase.
                return new Result.Error(append.append(errorCode).append(". Обратитесь в техподдержку").toString());
            }
            // pref.putString receives the restriction under the "restriction" key just before Success. The
            // Error paths never reach this call.
            this.client.pref.putString("restriction", restriction.getStringValue());
            return new Result.Success<>(mapToWorkerInfo);
        }
        // Reached only when newUser is false; mirrors the branch above with RpcWorkerInfo.
        RpcResponse.RpcWorkerInfo rpcWorkerInfo;
        if (result instanceof RpcResponse.RpcWorkerInfo) {
            rpcWorkerInfo = (RpcResponse.RpcWorkerInfo) result;
        } else {
            rpcWorkerInfo = null;
        }
        if (rpcWorkerInfo != null) {
            mapToWorkerInfo = rpcWorkerInfo.mapToWorkerInfo();
        } else {
            mapToWorkerInfo = null;
        }
        if (mapToWorkerInfo != null) {
            restriction = mapToWorkerInfo.getRestriction();
        } else {
            restriction = null;
        }
        if (mapToWorkerInfo == null || restriction == null) {
            StringBuilder append = android.support.v4.media.d_2.a("Не удалось обновить информацию о пользовалете. Код ошибки ");
            RpcResponse rpcResponse2 = (RpcResponse) response.body();
            if (rpcResponse2 != null) {
                Error error = rpcResponse2.getError();
                if (error != null) {
                    errorCode = new Integer(error.getCode());
                }
            }
            return new Result.Error(append.append(errorCode).append(". Обратитесь в техподдержку").toString());
        }
        this.client.pref.putString("restriction", restriction.getStringValue());
        return new Result.Success<>(mapToWorkerInfo);
    }
}
