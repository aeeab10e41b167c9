/*
 * Maps an RPC error, or the bare HTTP response when no Error object is given, to a Result.Failure
 * carrying a message and a code. invoke takes the response and the optional Error, stores both in
 * a fresh instance and runs invokeSuspend at once.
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

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginErrorHandler extends SuspendLambda implements ResponseErrorHandler {
    public Object error;
    public Object response;

    public PasswordByLoginErrorHandler(Continuation<? super PasswordByLoginErrorHandler> continuation) {
        // Arity 3: response, error and continuation.
        super(3, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object value, Object errorValue, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        PasswordByLoginErrorHandler passwordByLoginErrorHandler = new PasswordByLoginErrorHandler(continuation);
        passwordByLoginErrorHandler.response = responseEnvelope;
        passwordByLoginErrorHandler.error = rpcError;
        return passwordByLoginErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Response response = (Response) this.response;
        Error error = (Error) this.error;
        String message;
        // The message falls back to the HTTP status message when the Error or its message is null.
        if (error == null || (message = error.getMessage()) == null) {
            message = response.message();
        }
        Intrinsics.checkNotNullExpressionValue(message, "error?.message ?: res.message()");
        // The code follows the Error object, not the message: an Error with a null message and
        // code 7 gives Failure(res.message(), 7), while no Error gives the HTTP status code, e.g.
        // 500.
        return new Result.Failure(message, error != null ? error.getCode() : response.code());
    }
}
