package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import r8.a_2;
import ta.o_2;
import kotlin.coroutines.Continuation;
import xa.e_2;
import xa.h_2;
import retrofit2.Response;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$setBanAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetBanSuspendLambda extends h_2 implements ResponseSuccessHandler<Unit> {
    public SetBanSuspendLambda(Continuation<? super SetBanSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SetBanSuspendLambda((Continuation) continuation);
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
        new SetBanSuspendLambda(continuation);
        Unit unit = o_2.a;
        a_2.r(unit);
        return new Result.Success<>(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        return new Result.Success<>(o_2.a);
    }
}
