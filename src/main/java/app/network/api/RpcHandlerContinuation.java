/*
 * Kotlin continuation that lets ApiImpl's rpcHandler suspend and resume, keeping the request, the
 * last result and the resume label between steps.
 */
package app.network.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl", f = "ApiImpl.kt", l = {232, 235}, m = "rpcHandler")
public final class RpcHandlerContinuation<T, A> extends ContinuationImpl {
    public Object savedRequest;
    public Object savedResult;
    public int resumeLabel;
    public final ApiImpl api;

    public RpcHandlerContinuation(ApiImpl api, Continuation<? super RpcHandlerContinuation> continuation) {
        super((Continuation) continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // the sign bit marks a resumed call
        this.resumeLabel |= Integer.MIN_VALUE;
        // Re-enters handleSuccessResponse with this continuation, after savedResult and the marked
        // label have been set.
        return this.api.handleSuccessResponse(null, null, null, this);
    }
}
