package app.network.api;

import kotlin.jvm.functions.Function2;
import company.trud.rabota.repository.models.Result;
import r8.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import xc.z_2;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$setBanAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetBanSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public SetBanSuspendLambda(Continuation<? super SetBanSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new SetBanSuspendLambda((Continuation) continuation);
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Continuation continuation = (Continuation) completion;
        new SetBanSuspendLambda(continuation);
        Unit unit = Unit.INSTANCE;
        a_2.r(unit);
        return new Result.Success<>(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        return new Result.Success<>(Unit.INSTANCE);
    }
}
