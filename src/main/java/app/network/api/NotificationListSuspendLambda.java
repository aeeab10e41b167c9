package app.network.api;

import bb.p_2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import r8.a_2;
import ta.o_2;
import va.d_2;
import xa.e_2;
import xa.h_2;
import xc.z_2;

import java.util.List;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getNotificationListAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class NotificationListSuspendLambda extends h_2 implements p_2 {
    public Object response;

    public NotificationListSuspendLambda(d_2<? super NotificationListSuspendLambda> continuation) {
        super(2, (d_2) continuation);
    }

    @Override
    public final d_2<o_2> create(Object value, d_2<?> completion) {
        NotificationListSuspendLambda notificationListSuspendLambda = new NotificationListSuspendLambda((d_2) completion);
        notificationListSuspendLambda.response = value;
        return (d_2) notificationListSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        d_2 continuation = (d_2) completion;
        NotificationListSuspendLambda notificationListSuspendLambda = new NotificationListSuspendLambda(continuation);
        notificationListSuspendLambda.response = responseEnvelope;
        return notificationListSuspendLambda.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List page;
        a_2.r(obj);
        RpcResponse rpcResponse = (RpcResponse) ((z_2) this.response).b;
        RpcResponse.NotificationList notificationList;
        // A null body, a null result and a null page all collapse to page == null. An empty page
        // still counts as success, but a missing one does not.
        if (rpcResponse != null && (notificationList = (RpcResponse.NotificationList) rpcResponse.getResult()) != null) {
            page = notificationList.getPage();
        } else {
            page = null;
        }
        if (page != null) {
            return new Result.Success<>(page);
        }
        return new Result.Error("Произошла ошибка. Обратитесь в техподдержку");
    }
}
