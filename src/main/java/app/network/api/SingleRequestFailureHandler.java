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

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$sendSingleRequestAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SingleRequestFailureHandler extends SuspendLambda implements q_2 {
    public Object error;
    public Object response;

    public SingleRequestFailureHandler(Continuation<? super SingleRequestFailureHandler> continuation) {
        super(3, (Continuation) continuation);
    }

    @Override
    public Object a(Object value, Object errorValue, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        SingleRequestFailureHandler singleRequestFailureHandler = new SingleRequestFailureHandler(continuation);
        singleRequestFailureHandler.response = responseEnvelope;
        singleRequestFailureHandler.error = rpcError;
        return singleRequestFailureHandler.invokeSuspend(Unit.INSTANCE);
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
