/*
 * Extracts the page of order records from an RPC record-list response as a
 * Result<List<OrderRecord>>. invoke makes a fresh instance, keeps the Response in scope and runs
 * invokeSuspend right away; create prepares an instance without running it. A null body or null
 * result gives a Result.Error with a fixed message; otherwise the page is returned as is.
 */
package app.network.api;

import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import kotlin.ResultKt;
import retrofit2.Response;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getWorkersDataListAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class WorkersDataListContinuation2 extends SuspendLambda implements ResponseSuccessHandler<List<RpcResponse.OrderRecord>> {
    // Response stored by invoke or create; invokeSuspend reads its body.
    public Object scope;

    @Override
    public Object invoke(Object p1, Continuation p2) {
        WorkersDataListContinuation2 workersDataListContinuation2 = new WorkersDataListContinuation2((Continuation) p2);
        workersDataListContinuation2.scope = (Response) p1;
        return workersDataListContinuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        ResultKt.throwOnFailure(data);
        Response scope = (Response) this.scope;
        RpcResponse response = (RpcResponse) scope.body();
        // A non-null result has to be a RecordList for this cast to succeed; a null body or null
        // result passes through as null to the error case.
        RpcResponse.RecordList finalWorkersData = response != null ? (RpcResponse.RecordList) response.getResult() : null;
        // The page list is handed on without filtering, so an empty page is still a success.
        return finalWorkersData == null ? new Result.Error("Не удалось загрузить список заказов. Обратитесь в техподдержку") : new Result.Success(finalWorkersData.getPage());
    }

    public WorkersDataListContinuation2(Continuation<? super WorkersDataListContinuation2> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        WorkersDataListContinuation2 workersDataListContinuation2 = new WorkersDataListContinuation2((Continuation) continuation);
        workersDataListContinuation2.scope = value;
        return (Continuation<Unit>) (Continuation) workersDataListContinuation2;
    }
}
