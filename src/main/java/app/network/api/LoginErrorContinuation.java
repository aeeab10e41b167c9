/*
 * Turns a failed login reply into a Result.Error message. It takes the Retrofit response and an
 * optional error object from the reply; an error code from 400 to 499 gives the wrong-credentials
 * message, while any other code, or no error object at all, gives a generic message quoting the
 * error code or, failing that, the HTTP status. Like the recommended-orders handler it is a
 * coroutine lambda whose invoke copies itself with its arguments and finishes in invokeSuspend
 * without suspending.
 */
package app.network.api;

import company.trud.rabota.repository.models.Result;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$loginAndGetWorkerInfoAsync$4", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class LoginErrorContinuation extends SuspendLambda implements ResponseErrorHandler {
    // Both fields are set on a fresh copy by invoke before invokeSuspend casts them back.
    public Object response;
    public Object error;

    public LoginErrorContinuation(Continuation<? super LoginErrorContinuation> continuation) {
        // Arity 3 matches the response, the error and the continuation.
        super(3, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function3
    public Object invoke(Object obj, Object obj2, Continuation obj3) {
        Response responseEnvelope = (Response) obj;
        company.trud.rabota.repository.network.response.single.Error loginError = (company.trud.rabota.repository.network.response.single.Error) obj2;
        Continuation continuation = (Continuation) obj3;
        LoginErrorContinuation loginErrorContinuation = new LoginErrorContinuation(continuation);
        loginErrorContinuation.response = responseEnvelope;
        loginErrorContinuation.error = loginError;
        return loginErrorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object error;
        Integer num;
        ResultKt.throwOnFailure(obj);
        Response responseEnvelope = (Response) this.response;
        company.trud.rabota.repository.network.response.single.Error loginError = (company.trud.rabota.repository.network.response.single.Error) this.error;
        if (loginError != null) {
            // Boxing the code lets null stand for a missing error object, which skips the range
            // test.
            num = Boxing.boxInt(loginError.getCode());
        } else {
            num = null;
        }
        // a 4xx code means the credentials were rejected
        IntProgression clientErrors = new IntRange(400, 499);
        boolean isClientError = false;
        if (num != null) {
            int code = num.intValue();
            // The range runs from 400 to its last value, 499: a code of 401 gives the credentials
            // message, while 399 or 500 gives the generic one.
            isClientError = 400 <= code && code <= clientErrors.getLast();
        }
        if (!isClientError) {
            // The quoted code is the error object's when there is one, so an error code of 500 is
            // shown as 500; with no error object the raw HTTP status, such as 503, is shown
            // instead.
            error = new Result.Error("Произошла ошибка. Код ошибки " + (loginError != null ? loginError.getCode() : responseEnvelope.raw().code()) + ". Обратитесь в техподдержку");
        } else {
            error = new Result.Error("Неверный номер телефона или пароль");
        }
        return error;
    }
}
