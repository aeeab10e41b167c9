/*
 * Produces a Success wrapping the string form of the HowGet value captured at construction; the
 * response passed in is never read.
 */
package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.login.HowGet;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<String> {
    // Captured value reused by create, which passes it on to the new instance while dropping the
    // response argument.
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
        ResultKt.throwOnFailure(Unit.INSTANCE);
        // Returns the same Success as invokeSuspend, computed directly without touching the
        // response or suspending.
        return new Result.Success<>(howGet.toString());
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The payload is whatever HowGet.toString returns, so changing that method changes this
        // result.
        return new Result.Success<>(this.$howGet.toString());
    }
}
