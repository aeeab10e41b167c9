/*
 * Turns a server response whose body is a version string into a Result<Boolean>. invoke builds a
 * fresh instance for each call, stores the Response in scope and runs invokeSuspend at once, which
 * compares the body with the literal version through VersionUtils.isOutdated; create does the same
 * setup without running it. A null body becomes a Result.Error carrying a fixed user message.
 */
package app.network.api;

import company.trud.rabota.repository.models.Result;

import kotlin.ResultKt;
import retrofit2.Response;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import util.VersionUtils;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$isActualServerVersionAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class ActualServerVersionContinuation2 extends SuspendLambda implements ResponseSuccessHandler<Boolean> {
    // Holds the Response handed to invoke or create; invokeSuspend casts it back, so it has to be
    // set before that method runs.
    public Object scope;

    @Override
    public Object invoke(Object p1, Continuation p2) {
        ActualServerVersionContinuation2 actualServerVersionContinuation2 = new ActualServerVersionContinuation2((Continuation) p2);
        actualServerVersionContinuation2.scope = (Response) p1;
        return actualServerVersionContinuation2.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        Object result;
        ResultKt.throwOnFailure(data);
        Response scope = (Response) this.scope;
        String version = (String) scope.body();
        if (version != null) {
            // Success(true) when isOutdated("1.4.0", version) is false and Success(false) when it
            // is true; an empty string is not null, so it still goes through the comparison
            // instead of the error branch.
            result = new Result.Success(Boolean.valueOf(!VersionUtils.isOutdated("1.4.0", version)));
        } else {
            result = new Result.Error("Не удалось проверить версию. Попробуйте запустить приложение позже");
        }
        return result;
    }

    public ActualServerVersionContinuation2(Continuation<? super ActualServerVersionContinuation2> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ActualServerVersionContinuation2 actualServerVersionContinuation2 = new ActualServerVersionContinuation2((Continuation) continuation);
        actualServerVersionContinuation2.scope = value;
        return (Continuation<Unit>) (Continuation) actualServerVersionContinuation2;
    }
}
