/*
 * Yields Success(Unit) for a ban request without reading the response; create and invoke both drop
 * their value argument.
 */
package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$setBanAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetBanSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<Unit> {
    public SetBanSuspendLambda(Continuation<? super SetBanSuspendLambda> continuation) {
        // Arity 2: the response plus the continuation.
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
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        // invoke returns Success(Unit) directly, the same value invokeSuspend gives.
        return new Result.Success<>(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed kotlin.Result passed in is rethrown here rather than turned into a
        // Result.Error.
        ResultKt.throwOnFailure(obj);
        return new Result.Success<>(Unit.INSTANCE);
    }
}
