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

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$setWorkerInfoAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetWorkerInfoErrorHandler extends h_2 implements ResponseErrorHandler {
    public Object error;

    @Override
    public Object invoke(Object value, Object errorValue, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        SetWorkerInfoErrorHandler setWorkerInfoErrorHandler = new SetWorkerInfoErrorHandler(continuation);
        setWorkerInfoErrorHandler.error = rpcError;
        return setWorkerInfoErrorHandler.invokeSuspend(o_2.a);
    }

    public SetWorkerInfoErrorHandler(Continuation<? super SetWorkerInfoErrorHandler> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        Error error = (Error) this.error;
        if (b6.e_2.c(error != null ? error.getMessage() : null, "Validation error")) {
            return new Result.Error("Номер карты не прошёл проверку. Пожалуйста, внимательно проверьте все цифры");
        }
        return null;
    }
}
