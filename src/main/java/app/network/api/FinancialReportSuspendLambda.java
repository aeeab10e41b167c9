package app.network.api;

import bb.p_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getFinancialReportAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class FinancialReportSuspendLambda extends h_2 implements p_2 {
    public Object resultScope;

    public FinancialReportSuspendLambda(d_2<? super FinancialReportSuspendLambda> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<o_2> create(Object value, d_2<?> completion) {
        FinancialReportSuspendLambda financialReportSuspendLambda = new FinancialReportSuspendLambda((d_2) completion);
        financialReportSuspendLambda.resultScope = value;
        return (d_2) financialReportSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        d_2 continuation = (d_2) completion;
        // A fresh instance per call means resultScope is never shared between two invocations.
        FinancialReportSuspendLambda financialReportSuspendLambda = new FinancialReportSuspendLambda(continuation);
        financialReportSuspendLambda.resultScope = responseEnvelope;
        return financialReportSuspendLambda.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Result result;
        a_2.r(obj);
        RpcResponse rpcResponse = (RpcResponse) ((z_2) this.resultScope).b;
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
