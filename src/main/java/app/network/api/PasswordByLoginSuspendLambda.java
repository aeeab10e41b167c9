package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.login.HowGet;
import r8.a_2;
import ta.o_2;
import kotlin.coroutines.Continuation;
import xa.e_2;
import xa.h_2;
import retrofit2.Response;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginSuspendLambda extends h_2 implements ResponseSuccessHandler<String> {
    public final HowGet $howGet;

    public PasswordByLoginSuspendLambda(HowGet howGet, Continuation<? super PasswordByLoginSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.$howGet = howGet;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new PasswordByLoginSuspendLambda(this.$howGet, (Continuation) completion);
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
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
