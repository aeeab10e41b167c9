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

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$sendSingleRequestAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SingleRequestFailureHandler extends h_2 implements ResponseErrorHandler {
    public Object error;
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
        return singleRequestFailureHandler.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        Response response = (Response) this.response;
        Error error = (Error) this.error;
        Result failure;
        if (error != null) {
            String message = error.getMessage();
            int code = error.getCode();
            failure = new Result.Failure(message, code);
        } else {
            String message = response.message();
            b6.e_2.g(message, "res.message()");
            failure = new Result.Failure(message, response.code());
        }
        return failure;
    }
}
