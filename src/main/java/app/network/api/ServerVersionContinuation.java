/*
 * Turns an RPC response whose result is the server version string into a Result<Boolean>. invoke
 * makes a fresh instance, stores the Response in scope and runs invokeSuspend at once; create sets
 * up an instance without running it. A missing body, a null result or an empty string all produce
 * a Result.Error with the fixed EMPTY SERVER VERSION message.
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
import kotlin.jvm.internal.Intrinsics;
import util.VersionUtils;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getServerVersionAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class ServerVersionContinuation extends SuspendLambda implements ResponseSuccessHandler<Boolean> {
    // Response stored by invoke or create; invokeSuspend reads its body.
    public Object scope;

    @Override
    public Object invoke(Object p1, Continuation p2) {
        ServerVersionContinuation serverVersionContinuation = new ServerVersionContinuation((Continuation) p2);
        serverVersionContinuation.scope = (Response) p1;
        return serverVersionContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        ResultKt.throwOnFailure(data);
        Response scope = (Response) this.scope;
        RpcResponse response = (RpcResponse) scope.body();
        Object result = null;
        // The RPC result has to be a String or null for this cast to succeed.
        String version = (String) (response != null ? response.getResult() : null);
        if (!(version == null || version.length() == 0)) {
            // Worked cases: when isOutdated("1.4.0", version) is false the result is
            // Success(true); when it is true, the result is still Success(true) if version is
            // exactly "3.0.0", and Success(false) for any other value.
            result = new Result.Success(Boolean.valueOf(!VersionUtils.isOutdated("1.4.0", version) || Intrinsics.areEqual(version, "3.0.0")));
        } else {
            result = new Result.Error("Произошла ошибка. Код ошибки \"EMPTY SERVER VERSION\". Обратитесь в техподдержу");
        }
        return result;
    }

    public ServerVersionContinuation(Continuation<? super ServerVersionContinuation> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ServerVersionContinuation serverVersionContinuation = new ServerVersionContinuation((Continuation) continuation);
        serverVersionContinuation.scope = value;
        return (Continuation<Unit>) (Continuation) serverVersionContinuation;
    }
}
