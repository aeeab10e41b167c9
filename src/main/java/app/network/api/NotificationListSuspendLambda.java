package app.network.api;

import kotlin.jvm.functions.Function2;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import r8.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import xc.z_2;

import java.util.List;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getNotificationListAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class NotificationListSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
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
    public Object invoke(Object value, Object completion) {
        z_2 responseEnvelope = (z_2) value;
        Continuation continuation = (Continuation) completion;
        NotificationListSuspendLambda notificationListSuspendLambda = new NotificationListSuspendLambda(continuation);
        notificationListSuspendLambda.response = responseEnvelope;
        return notificationListSuspendLambda.invokeSuspend(Unit.INSTANCE);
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
