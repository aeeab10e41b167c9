package app.network.api;

import bb.p_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.login.HowGet;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginSuspendLambda extends h_2 implements p_2 {
    public final HowGet $howGet;

    public PasswordByLoginSuspendLambda(HowGet howGet, d_2<? super PasswordByLoginSuspendLambda> continuation) {
        super(2, (d_2) continuation);
        this.$howGet = howGet;
    }

    @Override
    public final d_2<o_2> create(Object value, d_2<?> completion) {
        return (d_2) new PasswordByLoginSuspendLambda(this.$howGet, (d_2) completion);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        d_2 continuation = (d_2) completion;
        HowGet howGet = this.$howGet;
        new PasswordByLoginSuspendLambda(howGet, continuation);
        a_2.r(o_2.a);
        return new Result.Success<>(howGet.toString());
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        return new Result.Success<>(this.$howGet.toString());
    }
}
