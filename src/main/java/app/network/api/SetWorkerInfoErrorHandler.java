/*
 * Handles an RPC error for worker info updates: an Error whose message is exactly "Validation
 * error" becomes a Result.Error telling the user the card number failed checking, and every other
 * case returns null. Only the Error is kept; the response argument to invoke is not stored.
 */
package app.network.api;

import kotlin.jvm.internal.Intrinsics;
import bb.q_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.Error;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$setWorkerInfoAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetWorkerInfoErrorHandler extends SuspendLambda implements ResponseErrorHandler {
    // Set by invoke; may be null when no Error object came with the response.
    public Object error;

    @Override
    public Object invoke(Object value, Object errorValue, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        SetWorkerInfoErrorHandler setWorkerInfoErrorHandler = new SetWorkerInfoErrorHandler(continuation);
        setWorkerInfoErrorHandler.error = rpcError;
        return setWorkerInfoErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    public SetWorkerInfoErrorHandler(Continuation<? super SetWorkerInfoErrorHandler> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Error error = (Error) this.error;
        // areEqual is null-safe, so a null Error or a null message gives false; the match is exact
        // and case-sensitive.
        if (Intrinsics.areEqual(error != null ? error.getMessage() : null, "Validation error")) {
            return new Result.Error("Номер карты не прошёл проверку. Пожалуйста, внимательно проверьте все цифры");
        }
        return null;
    }
}
