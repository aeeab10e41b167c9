package app.network.api;

import bb.p_2;
import company.trud.rabota.repository.models.Restriction;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.models.WorkerInfo;
import company.trud.rabota.repository.network.response.single.Error;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$setWorkerInfoAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetWorkerInfoSuspendLambda extends h_2 implements p_2 {
    public final ApiImpl client;
    public Object response;

    public SetWorkerInfoSuspendLambda(ApiImpl apiImpl, d_2<? super SetWorkerInfoSuspendLambda> continuation) {
        super(2, (d_2) continuation);
        this.client = apiImpl;
    }

    @Override
    public final d_2<o_2> create(Object value, d_2<?> completion) {
        SetWorkerInfoSuspendLambda setWorkerInfoSuspendLambda = new SetWorkerInfoSuspendLambda(this.client, (d_2) completion);
        setWorkerInfoSuspendLambda.response = value;
        return (d_2) setWorkerInfoSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        d_2 continuation = (d_2) completion;
        SetWorkerInfoSuspendLambda setWorkerInfoSuspendLambda = new SetWorkerInfoSuspendLambda(this.client, continuation);
        setWorkerInfoSuspendLambda.response = responseEnvelope;
        return setWorkerInfoSuspendLambda.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object errorCode = null;
        a_2.r(obj);
        z_2 response = (z_2) this.response;
        RpcResponse rpcResponse = (RpcResponse) response.b;
        Object result = rpcResponse != null ? rpcResponse.getResult() : null;
        WorkerInfo mapToWorkerInfo;
        Restriction restriction;
        // Both branches run the same steps and differ only in the expected result class, so a
        // change to one must be mirrored in the other.
        if (this.client.newUser) {
            RpcResponse.NewRpcWorkerInfo newRpcWorkerInfo;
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
            // A WorkerInfo without a restriction is rejected as well, because its value is needed
            // below. The text carries the RPC error code, e.g. code 403 gives "…Код ошибки 403.
            // Обратитесь в техподдержку". A missing body or error appends "null".
            if (mapToWorkerInfo == null || restriction == null) {
                StringBuilder append = android.support.v4.media.d_2.a("Не удалось обновить информацию о пользовалете. Код ошибки ");
                RpcResponse rpcResponse2 = (RpcResponse) response.b;
                if (rpcResponse2 != null) {
                    Error error = rpcResponse2.getError();
                    if (error != null) {
                        errorCode = new Integer(error.getCode());
                    }
                }
                return new Result.Error(append.append(errorCode).append(". Обратитесь в техподдержку").toString());
            }
            // pref.i receives the restriction under the "restriction" key just before Success. The
            // Error paths never reach this call.
            this.client.pref.i("restriction", restriction.getStringValue());
            return new Result.Success<>(mapToWorkerInfo);
        }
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
            RpcResponse rpcResponse2 = (RpcResponse) response.b;
            if (rpcResponse2 != null) {
                Error error = rpcResponse2.getError();
                if (error != null) {
                    errorCode = new Integer(error.getCode());
                }
            }
            return new Result.Error(append.append(errorCode).append(". Обратитесь в техподдержку").toString());
        }
        this.client.pref.i("restriction", restriction.getStringValue());
        return new Result.Success<>(mapToWorkerInfo);
    }
}
