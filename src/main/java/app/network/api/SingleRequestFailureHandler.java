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

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$sendSingleRequestAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SingleRequestFailureHandler extends h_2 implements q_2 {
    public Object error;
    public Object response;

    public SingleRequestFailureHandler(d_2<? super SingleRequestFailureHandler> continuation) {
        super(3, (d_2) continuation);
    }

    @Override
    public Object a(Object value, Object errorValue, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Error rpcError = (Error) errorValue;
        d_2 continuation = (d_2) completion;
        SingleRequestFailureHandler singleRequestFailureHandler = new SingleRequestFailureHandler(continuation);
        singleRequestFailureHandler.response = responseEnvelope;
        singleRequestFailureHandler.error = rpcError;
        return singleRequestFailureHandler.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a_2.r(obj);
        z_2 response = (z_2) this.response;
        Error error = (Error) this.error;
        Result failure;
        if (error != null) {
            String message = error.getMessage();
            int code = error.getCode();
            failure = new Result.Failure(message, code);
        } else {
            String message = response.a.s;
            b6.e_2.g(message, "res.message()");
            failure = new Result.Failure(message, response.a.r);
        }
        return failure;
    }
}
