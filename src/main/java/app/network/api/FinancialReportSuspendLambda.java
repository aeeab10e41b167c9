/*
 * Turns a Retrofit Response whose body is an RpcResponse into a Result for a financial report:
 * Success with the report when the body and its result are both present, otherwise Error with a
 * fixed support message. create and invoke each build a new instance that holds the response in
 * resultScope, and invokeSuspend reads it back. invoke runs invokeSuspend at once with Unit, so
 * the work finishes without suspending.
 */
package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getFinancialReportAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class FinancialReportSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<FinancialReport> {
    // Holds the Response passed to create or invoke; invokeSuspend casts it back, so it must be a
    // retrofit2.Response.
    public Object resultScope;

    public FinancialReportSuspendLambda(Continuation<? super FinancialReportSuspendLambda> continuation) {
        // Arity 2: the response plus the continuation.
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        FinancialReportSuspendLambda financialReportSuspendLambda = new FinancialReportSuspendLambda((Continuation) completion);
        financialReportSuspendLambda.resultScope = value;
        return (Continuation) financialReportSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
        FinancialReportSuspendLambda financialReportSuspendLambda = new FinancialReportSuspendLambda(continuation);
        financialReportSuspendLambda.resultScope = responseEnvelope;
        return financialReportSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Result result;
        // Unit is not a failed kotlin.Result, so this check passes when called from invoke.
        ResultKt.throwOnFailure(obj);
        RpcResponse rpcResponse = (RpcResponse) ((Response) this.resultScope).body();
        FinancialReport result2 = rpcResponse != null ? (FinancialReport) rpcResponse.getResult() : null;
        if (result2 != null) {
            result = new Result.Success<>(result2);
        } else {
            result = new Result.Error("Произошла ошибка. Обратитесь в техподдержку");
        }
        return result;
    }
}
