/*
 * Turns the RpcResponse body of a sign-up request into a Result: Success with the order id as a
 * Long when the body holds a SignUp, otherwise an Error whose text includes the RPC error code.
 * create and invoke place the response in a new instance's response field, and invoke runs
 * invokeSuspend at once.
 */
package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.Error;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$signUpRpcAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class SignUpSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<Long> {
    public Object response;

    public SignUpSuspendLambda(Continuation<? super SignUpSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SignUpSuspendLambda signUpSuspendLambda = new SignUpSuspendLambda((Continuation) completion);
        signUpSuspendLambda.response = value;
        return (Continuation) signUpSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
        SignUpSuspendLambda signUpSuspendLambda = new SignUpSuspendLambda(continuation);
        signUpSuspendLambda.response = responseEnvelope;
        return signUpSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stays null unless the body has an Error; then it holds that int code boxed as an
        // Integer.
        Object errorCode = null;
        ResultKt.throwOnFailure(obj);
        Response response = (Response) this.response;
        RpcResponse rpcResponse = (RpcResponse) response.body();
        RpcResponse.SignUp signUp;
        if (rpcResponse != null) {
            // A result of another type throws ClassCastException here rather than reaching the
            // Error path.
            signUp = (RpcResponse.SignUp) rpcResponse.getResult();
        } else {
            signUp = null;
        }
        if (signUp != null) {
            // Only the order id leaves this lambda; the rest of SignUp is dropped.
            return new Result.Success<>(new Long(signUp.getOrderId()));
        }
        StringBuilder append = android.support.v4.media.d_2.a("Не удалось записаться в заказ. Код ошибки ");
        // The body is read again; when it is null or has no Error, StringBuilder.append(Object)
        // writes "null" as the code, while code 13 would yield "13" instead.
        RpcResponse rpcResponse2 = (RpcResponse) response.body();
        if (rpcResponse2 != null) {
            Error error = rpcResponse2.getError();
            if (error != null) {
                errorCode = new Integer(error.getCode());
            }
        }
        return new Result.Error(append.append(errorCode).append(". Обратитесь в техподдержку").toString());
    }
}
