/*
 * Handles the success side of a file upload by returning Result.Success(Unit) without looking at
 * the Response body, headers or status. invoke and invokeSuspend both produce that same result, so
 * a caller gets a success whichever entry point runs.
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

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$uploadFileAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class UploadFileContinuation2 extends SuspendLambda implements ResponseSuccessHandler<Unit> {
    @Override
    public Object invoke(Object p1, Continuation p2) {
        Response response = (Response) p1;
        new UploadFileContinuation2((Continuation) p2);
        Unit unit = Unit.INSTANCE;
        ResultKt.throwOnFailure(unit);
        return new Result.Success(unit);
    }

    public UploadFileContinuation2(Continuation<? super UploadFileContinuation2> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create keeps no state, so the value it receives is ignored.
        return (Continuation<Unit>) (Continuation) new UploadFileContinuation2((Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        // A failure resume value is rethrown before the fixed success is returned.
        ResultKt.throwOnFailure(data);
        return new Result.Success(Unit.INSTANCE);
    }
}
