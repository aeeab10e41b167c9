package app.network.api;

import bb.p_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getReferralAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class ReferralSuspendLambda extends h_2 implements p_2 {
    public Object response;

    public ReferralSuspendLambda(d_2<? super ReferralSuspendLambda> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<o_2> create(Object value, d_2<?> completion) {
        ReferralSuspendLambda referralSuspendLambda = new ReferralSuspendLambda((d_2) completion);
        referralSuspendLambda.response = value;
        return (d_2) referralSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        d_2 continuation = (d_2) completion;
        ReferralSuspendLambda referralSuspendLambda = new ReferralSuspendLambda(continuation);
        referralSuspendLambda.response = responseEnvelope;
        return referralSuspendLambda.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        RpcResponse rpcResponse = (RpcResponse) ((z_2) this.response).b;
        // A missing body and a null result give the same "BODY NULL" Error. The cast assumes any
        // non-null result is a UserReferral, and any other type throws ClassCastException.
        UserReferral result = rpcResponse != null ? (UserReferral) rpcResponse.getResult() : null;
        if (result != null) {
            return new Result.Success<>(result);
        }
        return new Result.Error("Произошла ошибка. Код ошибки \"BODY NULL\". Обратитесь в техподдержку");
    }
}
