/*
 * Maps an RPC error, or the HTTP response when no Error is given, to a Result.Failure with a
 * message and a code. invoke stores the response and the optional Error in a new instance and runs
 * invokeSuspend at once.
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

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$sendSingleRequestAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SingleRequestFailureHandler extends SuspendLambda implements ResponseErrorHandler {
    public Object error;
    // Read only when error is null.
    public Object response;

    public SingleRequestFailureHandler(Continuation<? super SingleRequestFailureHandler> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object value, Object errorValue, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        SingleRequestFailureHandler singleRequestFailureHandler = new SingleRequestFailureHandler(continuation);
        singleRequestFailureHandler.response = responseEnvelope;
        singleRequestFailureHandler.error = rpcError;
        return singleRequestFailureHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        Response response = (Response) this.response;
        Error error = (Error) this.error;
        Result failure;
        // Unlike the password handler, a present Error is used whole: its message is passed as is,
        // with no fallback to the HTTP message.
        if (error != null) {
            String message = error.getMessage();
            int code = error.getCode();
            failure = new Result.Failure(message, code);
        } else {
            String message = response.message();
            // Kotlin's checkNotNullExpressionValue throws NullPointerException if the HTTP message
            // is null.
            Intrinsics.checkNotNullExpressionValue(message, "res.message()");
            // With no Error, a 404 response gives a Failure with its status message and code 404.
            failure = new Result.Failure(message, response.code());
        }
        return failure;
    }
}
