package app.network.api;

import bb.q_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.Error;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$setWorkerInfoAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetWorkerInfoErrorHandler extends h_2 implements q_2 {
    public Object error;

    @Override
    public Object a(Object value, Object errorValue, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Error rpcError = (Error) errorValue;
        d_2 continuation = (d_2) completion;
        SetWorkerInfoErrorHandler setWorkerInfoErrorHandler = new SetWorkerInfoErrorHandler(continuation);
        setWorkerInfoErrorHandler.error = rpcError;
        return setWorkerInfoErrorHandler.invokeSuspend(o_2.a);
    }

    public SetWorkerInfoErrorHandler(d_2<? super SetWorkerInfoErrorHandler> continuation) {
        super(3, (d_2) continuation);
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
