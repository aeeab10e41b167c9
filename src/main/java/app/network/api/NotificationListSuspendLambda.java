/*
 * Turns a Retrofit Response whose RpcResponse body carries a NotificationList into a Result
 * holding that list's page. The response is stored in the response field by create, or by invoke,
 * which then runs invokeSuspend directly. A missing body, a missing result or a null page all lead
 * to the same Error with a support message.
 */
package app.network.api;

import kotlin.Unit;
import java.util.List;
import company.trud.rabota.repository.models.Notification;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import retrofit2.Response;

import java.util.List;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$getNotificationListAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class NotificationListSuspendLambda extends SuspendLambda implements ResponseSuccessHandler<List<Notification>> {
    // Set by create or invoke before invokeSuspend runs; read back as a retrofit2.Response.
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
        // A fresh instance per call keeps each call's response field separate.
        NotificationListSuspendLambda notificationListSuspendLambda = new NotificationListSuspendLambda(continuation);
        notificationListSuspendLambda.response = responseEnvelope;
        return notificationListSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List page;
        ResultKt.throwOnFailure(obj);
        RpcResponse rpcResponse = (RpcResponse) ((Response) this.response).body();
        RpcResponse.NotificationList notificationList;
        // Short-circuit: getResult is only called when the body exists; a result that is not a
        // NotificationList throws ClassCastException.
        if (rpcResponse != null && (notificationList = (RpcResponse.NotificationList) rpcResponse.getResult()) != null) {
            page = notificationList.getPage();
        } else {
            page = null;
        }
        // An empty page still counts as present and yields Success with an empty list; only null
        // falls to Error.
        if (page != null) {
            return new Result.Success<>(page);
        }
        return new Result.Error("Произошла ошибка. Обратитесь в техподдержку");
    }
}
