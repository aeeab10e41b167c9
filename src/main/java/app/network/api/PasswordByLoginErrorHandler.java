package app.network.api;

import bb.q_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.Error;
import r8.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import xc.z_2;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginErrorHandler extends SuspendLambda implements q_2 {
    public Object error;
    public Object response;

    public PasswordByLoginErrorHandler(Continuation<? super PasswordByLoginErrorHandler> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public Object a(Object value, Object errorValue, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        PasswordByLoginErrorHandler passwordByLoginErrorHandler = new PasswordByLoginErrorHandler(continuation);
        passwordByLoginErrorHandler.response = responseEnvelope;
        passwordByLoginErrorHandler.error = rpcError;
        return passwordByLoginErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        z_2 response = (z_2) this.response;
        Error error = (Error) this.error;
        String message;
        // An error with a null message still takes the envelope's message while its code comes
        // from the error, so message and code can have different sources.
        if (error == null || (message = error.getMessage()) == null) {
            message = response.a.s;
        }
        b6.e_2.g(message, "error?.message ?: res.message()");
        return new Result.Failure(message, error != null ? error.getCode() : response.a.r);
    }
}
