/*
 * Maps a referral check response to a Result<Boolean>. invoke reads the RPC result from the
 * response body and wraps true only for Boolean.TRUE, so false, null or a non-Boolean value all
 * give Success(false). invokeSuspend reads no response and returns Success(true).
 */
package app.network.api;

import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import kotlin.ResultKt;
import retrofit2.Response;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * A response reaching this handler counts as a verified referral only when its result is TRUE;
 * Success carries the boolean result reported by the server.
 */
@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$verifyReferralAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class VerifyReferralContinuation2 extends SuspendLambda implements ResponseSuccessHandler<Boolean> {
    @Override
    public Object invoke(Object p1, Continuation p2) {
        Response response = (Response) p1;
        new VerifyReferralContinuation2((Continuation) p2);
        ResultKt.throwOnFailure(Unit.INSTANCE);
        // The body is cast to RpcResponse and dereferenced directly, so it must be non-null;
        // Boolean.TRUE.equals is what turns a null result into false instead of an exception.
        return new Result.Success(Boolean.valueOf(Boolean.TRUE.equals(((RpcResponse<?>) response.body()).getResult())));
    }

    @Override
    public final Object invokeSuspend(Object data) {
        ResultKt.throwOnFailure(data);
        return new Result.Success(Boolean.TRUE);
    }

    public VerifyReferralContinuation2(Continuation<? super VerifyReferralContinuation2> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new VerifyReferralContinuation2((Continuation) continuation);
    }
}
