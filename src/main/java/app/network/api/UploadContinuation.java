/*
 * Success handler for an upload call that ignores the response content and reports plain success.
 * Both invoke and invokeSuspend return Result.Success(Unit) and neither reads the Response, so any
 * response routed here counts as done.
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

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$uploadAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class UploadContinuation extends SuspendLambda implements ResponseSuccessHandler<Unit> {
    @Override
    public Object invoke(Object p1, Continuation p2) {
        Response response = (Response) p1;
        new UploadContinuation((Continuation) p2);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        return new Result.Success(unit);
    }

    public UploadContinuation(Continuation<? super UploadContinuation> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // No per-call state is kept, so the value argument is dropped.
        return (Continuation<Unit>) (Continuation) new UploadContinuation((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        // Throws only when resumed with a failure value; otherwise the outcome does not depend on
        // the input.
        ResultKt.throwOnFailure(data);
        return new Result.Success(Unit.INSTANCE);
    }
}
