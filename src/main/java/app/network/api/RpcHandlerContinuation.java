package app.network.api;

import va.d_2;
import xa.c_2;
import xa.e_2;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl", f = "ApiImpl.kt", l = {232, 235}, m = "rpcHandler")
public final class RpcHandlerContinuation<T, A> extends c_2 {
    public Object savedRequest;
    public Object savedResult;
    public int resumeLabel;
    public final ApiImpl api;

    public RpcHandlerContinuation(ApiImpl api, d_2<? super RpcHandlerContinuation> continuation) {
        super((d_2) continuation);
        this.api = api;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedResult = obj;
        // the sign bit marks a resumed call
        this.resumeLabel |= Integer.MIN_VALUE;
        return ApiImpl.rpcHandler(this.api, null, null, null, this);
    }
}
