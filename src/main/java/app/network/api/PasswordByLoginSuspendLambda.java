package app.network.api;

import kotlin.jvm.functions.Function2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.login.HowGet;
import r8.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import xc.z_2;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Continuation continuation = (Continuation) completion;
        HowGet howGet = this.$howGet;
        new PasswordByLoginSuspendLambda(howGet, continuation);
        a_2.r(Unit.INSTANCE);
        return new Result.Success<>(howGet.toString());
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        return new Result.Success<>(this.$howGet.toString());
    }
}
