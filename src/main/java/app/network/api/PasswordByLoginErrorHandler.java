package app.network.api;

import bb.q_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.Error;
import r8.a_2;
import ta.o_2;
import kotlin.coroutines.Continuation;
import xa.e_2;
import xa.h_2;
import retrofit2.Response;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getPasswordByLoginAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class PasswordByLoginErrorHandler extends h_2 implements ResponseErrorHandler {
    public Object error;
    public Object response;

    public PasswordByLoginErrorHandler(Continuation<? super PasswordByLoginErrorHandler> continuation) {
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
        return passwordByLoginErrorHandler.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        Response response = (Response) this.response;
        Error error = (Error) this.error;
        String message;
        // An error with a null message still takes the envelope's message while its code comes
        // from the error, so message and code can have different sources.
        if (error == null || (message = error.getMessage()) == null) {
            message = response.message();
        }
        b6.e_2.g(message, "error?.message ?: res.message()");
        return new Result.Failure(message, error != null ? error.getCode() : response.code());
    }
}
