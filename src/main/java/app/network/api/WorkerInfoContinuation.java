/*
 * Converts a worker info RPC response into a Result<WorkerInfo> and, on success, saves the
 * worker's restriction to preferences. The owning ApiImpl's newUser flag decides whether the
 * result is read as NewRpcWorkerInfo or RpcWorkerInfo, and both map through mapToWorkerInfo. A
 * success needs a mapped WorkerInfo with a non-null restriction, whose string value is written
 * under the key restriction before Result.Success is returned. A missing body, a result of the
 * wrong type or a missing restriction gives a Result.Error.
 */
package app.network.api;

import company.trud.rabota.repository.models.Restriction;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.models.WorkerInfo;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import kotlin.ResultKt;
import retrofit2.Response;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getWorkerInfoAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class WorkerInfoContinuation extends SuspendLambda implements ResponseSuccessHandler<WorkerInfo> {
    // Response stored by invoke or create and read back by invokeSuspend.
    public Object scope;
    // Owning ApiImpl; supplies newUser and the pref store written on success.
    public final ApiImpl this_WorkerInfoContinuation;

    @Override
    public Object invoke(Object p1, Continuation p2) {
        // Every new instance shares the same ApiImpl, so writes to pref from any call land in one
        // store.
        WorkerInfoContinuation workerInfoContinuation = new WorkerInfoContinuation(this_WorkerInfoContinuation, (Continuation) p2);
        workerInfoContinuation.scope = (Response) p1;
        return workerInfoContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        Object result;
        ResultKt.throwOnFailure(data);
        Response scope = (Response) this.scope;
        RpcResponse response = (RpcResponse) scope.body();
        Object res = response != null ? response.getResult() : null;
        // The flag is read when the handler runs, so changing newUser between calls changes which
        // result type is accepted.
        if (this_WorkerInfoContinuation.newUser) {
            RpcResponse.NewRpcWorkerInfo newRpcWorkerInfo = res instanceof RpcResponse.NewRpcWorkerInfo ? (RpcResponse.NewRpcWorkerInfo) res : null;
            WorkerInfo workerInfo = newRpcWorkerInfo != null ? newRpcWorkerInfo.mapToWorkerInfo() : null;
            Restriction restriction = workerInfo != null ? workerInfo.getRestriction() : null;
            // A worker with no restriction is treated as a failure, and nothing is written to pref
            // in that case.
            if (workerInfo != null && restriction != null) {
                String stringValue = restriction.getStringValue();
                // The write happens before the result is returned, so code that reads restriction
                // from pref after a success sees the new value.
                this_WorkerInfoContinuation.pref.putString("restriction", stringValue);
                result = new Result.Success(workerInfo);
            } else {
                result = new Result.Error("Не удалось получить информацию о пользователе");
            }
        } else {
            RpcResponse.RpcWorkerInfo rpcWorkerInfo = res instanceof RpcResponse.RpcWorkerInfo ? (RpcResponse.RpcWorkerInfo) res : null;
            WorkerInfo workerInfo = rpcWorkerInfo != null ? rpcWorkerInfo.mapToWorkerInfo() : null;
            Restriction restriction = workerInfo != null ? workerInfo.getRestriction() : null;
            if (workerInfo != null && restriction != null) {
                String stringValue = restriction.getStringValue();
                this_WorkerInfoContinuation.pref.putString("restriction", stringValue);
                result = new Result.Success(workerInfo);
            } else {
                result = new Result.Error("Не удалось получить информацию о пользователе");
            }
        }
        return result;
    }

    public WorkerInfoContinuation(ApiImpl apiImpl, Continuation<? super WorkerInfoContinuation> continuation) {
        super(2, (Continuation) continuation);
        this_WorkerInfoContinuation = apiImpl;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WorkerInfoContinuation workerInfoContinuation = new WorkerInfoContinuation(this_WorkerInfoContinuation, (Continuation) continuation);
        workerInfoContinuation.scope = value;
        return (Continuation<Unit>) (Continuation) workerInfoContinuation;
    }
}
