/*
 * Maps an RPC error from a sign-up request to a dedicated Result by its message. A banned worker
 * or forbidden access gives Result.Blocked with the Error's data, and an unsuccessful update gives
 * Result.Error with that same text. A missing Error, a null message or any other message returns
 * null. invoke stores only the Error in a new instance and runs invokeSuspend at once.
 */
package app.network.api;

import bb.q_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.Error;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$signUpRpcAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SignUpErrorHandler extends SuspendLambda implements ResponseErrorHandler {
    public Object error;

    @Override
    public Object invoke(Object value, Object errorValue, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        SignUpErrorHandler signUpErrorHandler = new SignUpErrorHandler(continuation);
        signUpErrorHandler.error = rpcError;
        return signUpErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    public SignUpErrorHandler(Continuation<? super SignUpErrorHandler> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String message;
        ResultKt.throwOnFailure(obj);
        if (((Error) this.error) != null) {
            message = ((Error) this.error).getMessage();
        } else {
            message = null;
        }
        // Checked before the switch because calling hashCode on a null message would throw.
        if (message == null) {
            return null;
        }
        // known server messages map to dedicated results, anything else yields null
        switch (message.hashCode()) {
            // Each case checks equals after the hash match, since different strings can share a
            // hashCode; a colliding text breaks out and returns null.
            case -2011263790:
                if (!message.equals("Worker is banned")) {
                    break;
                } else {
                    // Both blocking messages carry the Error's data into Result.Blocked.
                    return new Result.Blocked(((Error) this.error).getData());
                }
            case -194686090:
                if (!message.equals("Unsuccessful update")) {
                    break;
                } else {
                    return new Result.Error("Unsuccessful update");
                }
            case 667645431:
                if (!message.equals("Access to service is forbidden")) {
                    break;
                } else {
                    return new Result.Blocked(((Error) this.error).getData());
                }
        }
        return null;
    }
}
