/*
 * Error handler for the worker info call that turns a failed response into a Result.Error with a
 * support message. invoke takes the Response and the parsed RPC Error, stores both on a fresh
 * instance and runs invokeSuspend at once, which builds the message from whichever code is
 * available.
 */
package app.network.api;

import company.trud.rabota.repository.models.Result;

import kotlin.ResultKt;
import retrofit2.Response;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getWorkerInfoAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class WorkerInfoErrorContinuation extends SuspendLambda implements ResponseErrorHandler {
    // Parsed RPC error, possibly null; set by invoke before invokeSuspend reads it.
    public Object error;
    // The HTTP response; its code is used when error is null, so it has to be non-null in that
    // case.
    public Object response;

    @Override
    public Object invoke(Object p1, Object p2, Continuation p3) {
        WorkerInfoErrorContinuation workerInfoErrorContinuation = new WorkerInfoErrorContinuation((Continuation) p3);
        workerInfoErrorContinuation.response = (Response) p1;
        workerInfoErrorContinuation.error = (company.trud.rabota.repository.network.response.single.Error) p2;
        return workerInfoErrorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        ResultKt.throwOnFailure(data);
        Response response = (Response) this.response;
        company.trud.rabota.repository.network.response.single.Error error = (company.trud.rabota.repository.network.response.single.Error) this.error;
        StringBuilder builder = android.support.v4.media.d_2.a("Не удалось получить информацию о пользователе. Код ошибки ");
        // Without an error body the HTTP status code is reported
        int code = error != null ? error.getCode() : response.code();
        builder.append(code);
        builder.append(". Обратитесь в техподдержку");
        String message = builder.toString();
        return new Result.Error(message);
    }

    public WorkerInfoErrorContinuation(Continuation<? super WorkerInfoErrorContinuation> continuation) {
        // Arity 3 counts the Response, the Error and the Continuation that invoke takes.
        super(3, (Continuation) continuation);
    }
}
