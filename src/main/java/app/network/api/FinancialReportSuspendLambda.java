package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport;
import r8.a_2;
import ta.o_2;
import kotlin.coroutines.Continuation;
import xa.e_2;
import xa.h_2;
import retrofit2.Response;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getFinancialReportAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class FinancialReportSuspendLambda extends h_2 implements ResponseSuccessHandler<FinancialReport> {
    public Object resultScope;

    public FinancialReportSuspendLambda(Continuation<? super FinancialReportSuspendLambda> continuation) {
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
        // A fresh instance per call means resultScope is never shared between two invocations.
        FinancialReportSuspendLambda financialReportSuspendLambda = new FinancialReportSuspendLambda(continuation);
        financialReportSuspendLambda.resultScope = responseEnvelope;
        return financialReportSuspendLambda.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Result result;
        a_2.r(obj);
        RpcResponse rpcResponse = (RpcResponse) ((Response) this.resultScope).body();
        // A missing body and a body with a null result both end in the same Error.
        FinancialReport result2 = rpcResponse != null ? (FinancialReport) rpcResponse.getResult() : null;
        if (result2 != null) {
            result = new Result.Success<>(result2);
        } else {
            result = new Result.Error("Произошла ошибка. Обратитесь в техподдержку");
        }
        return result;
    }
}
