package app.network.api;

import kotlin.Unit;
import java.util.List;
import company.trud.rabota.repository.models.Notification;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import r8.a_2;
import ta.o_2;
import kotlin.coroutines.Continuation;
import xa.e_2;
import xa.h_2;
import retrofit2.Response;

import java.util.List;

@e_2(c = "company.trud.rabota.repository.network.api.ApiImpl$getNotificationListAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class NotificationListSuspendLambda extends h_2 implements ResponseSuccessHandler<List<Notification>> {
    public Object response;

    public NotificationListSuspendLambda(Continuation<? super NotificationListSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        NotificationListSuspendLambda notificationListSuspendLambda = new NotificationListSuspendLambda((Continuation) completion);
        notificationListSuspendLambda.response = value;
        return (Continuation) notificationListSuspendLambda;
    }

    @Override
    public Object invoke(Object value, Continuation completion) {
        Response responseEnvelope = (Response) value;
        Continuation continuation = (Continuation) completion;
        NotificationListSuspendLambda notificationListSuspendLambda = new NotificationListSuspendLambda(continuation);
        notificationListSuspendLambda.response = responseEnvelope;
        return notificationListSuspendLambda.invokeSuspend(o_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List page;
        a_2.r(obj);
        RpcResponse rpcResponse = (RpcResponse) ((Response) this.response).body();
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
