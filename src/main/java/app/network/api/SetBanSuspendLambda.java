package app.network.api;

import bb.p_2;
import company.trud.rabota.repository.models.Result;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$setBanAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetBanSuspendLambda extends h_2 implements p_2 {
    public SetBanSuspendLambda(d_2<? super SetBanSuspendLambda> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<o_2> create(Object obj, d_2<?> continuation) {
        return (d_2) new SetBanSuspendLambda((d_2) continuation);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        d_2 continuation = (d_2) completion;
        new SetBanSuspendLambda(continuation);
        o_2 unit = o_2.a;
        a_2.r(unit);
        return new Result.Success<>(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        return new Result.Success<>(o_2.a);
    }
}
