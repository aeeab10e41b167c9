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

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$setWorkerInfoAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SetWorkerInfoErrorHandler extends SuspendLambda implements q_2 {
    public Object error;

    @Override
    public Object a(Object value, Object errorValue, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Error rpcError = (Error) errorValue;
        Continuation continuation = (Continuation) completion;
        SetWorkerInfoErrorHandler setWorkerInfoErrorHandler = new SetWorkerInfoErrorHandler(continuation);
        setWorkerInfoErrorHandler.error = rpcError;
        return setWorkerInfoErrorHandler.invokeSuspend(Unit.INSTANCE);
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
