/*
 * Turns a Retrofit Response with an RpcResponse body into a Result for a user referral: Success
 * with the UserReferral when it is present, otherwise Error with a message that names the BODY
 * NULL code. create and invoke place the response in a new instance's response field, and invoke
 * runs invokeSuspend at once.
 */
package app.network.api;

import kotlin.Unit;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getReferralAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class ReferralSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<UserReferral> {
    // The Response being read; each instance handles one response.
    public Object response;

    public ReferralSuspendLambda(Continuation<? super ReferralSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        ReferralSuspendLambda referralSuspendLambda = new ReferralSuspendLambda((Continuation) completion);
        referralSuspendLambda.response = value;
        return (Continuation) referralSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
        ReferralSuspendLambda referralSuspendLambda = new ReferralSuspendLambda(continuation);
        referralSuspendLambda.response = responseEnvelope;
        return referralSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        RpcResponse rpcResponse = (RpcResponse) ((Response) this.response).body();
        // Covers both a null body and a null result; a result of another type throws
        // ClassCastException instead.
        UserReferral result = rpcResponse != null ? (UserReferral) rpcResponse.getResult() : null;
        if (result != null) {
            return new Result.Success<>(result);
        }
        // This text names BODY NULL, unlike the other handlers' messages, yet it is also returned
        // when the body exists but its result is null.
        return new Result.Error("Произошла ошибка. Код ошибки \"BODY NULL\". Обратитесь в техподдержку");
    }
}
