/*
 * Converts a paged RPC order-list response into a Result holding a list of Order models. The
 * owning ApiImpl's newUser flag picks the expected shape: a NewOrderList of NewOrder items for new
 * users, an OrderList of Order items otherwise, with each item mapped through mapToOrder. When the
 * captured Filter asks for DISTANCE sorting, the mapped list is sorted by distance; otherwise
 * server order is kept. A missing result, or one of the other list type, becomes a Result.Error
 * whose message embeds the RPC error code.
 */
package app.network.api;

import company.trud.rabota.repository.models.Filter;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.ResultKt;
import retrofit2.Response;
import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$loadNewOrdersRpcAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class LoadNewOrdersContinuation extends SuspendLambda implements ResponseSuccessHandler<List<Order>> {
    // The Response passed to invoke or create, read back by invokeSuspend.
    public Object scope;
    // Filter captured at construction; only its sorting value is read here.
    public final Filter this_LoadNewOrdersContinuation;
    // Owning ApiImpl; its newUser flag decides which response shape is accepted.
    public final ApiImpl this_ApiImpl;

    @Override
    public Object invoke(Object p1, Continuation p2) {
        // Each call gets a new instance carrying the same ApiImpl and Filter, so that captured
        // state is shared while scope belongs to one call.
        LoadNewOrdersContinuation loadNewOrdersContinuation = new LoadNewOrdersContinuation(this_ApiImpl, this_LoadNewOrdersContinuation, (Continuation) p2);
        loadNewOrdersContinuation.scope = (Response) p1;
        return loadNewOrdersContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object data) {
        Object result;
        ResultKt.throwOnFailure(data);
        Response scope = (Response) this.scope;
        RpcResponse response = (RpcResponse) scope.body();
        // A null body and a body with a null result both leave res null, which falls through to
        // the error branch.
        Object res = response != null ? response.getResult() : null;
        if (this_ApiImpl.newUser) {
            // A result of the other list type, for example an OrderList while newUser is true,
            // fails this instanceof check and is handled like a missing result.
            RpcResponse.NewOrderList newOrderList = res instanceof RpcResponse.NewOrderList ? (RpcResponse.NewOrderList) res : null;
            if (newOrderList != null) {
                Iterable page = newOrderList.getPage();
                // Presizes the list to the page size when page is a Collection, and to 10
                // otherwise.
                int size = CollectionsKt.collectionSizeOrDefault(page, 10);
                Collection mapped = new ArrayList(size);
                for (Object item : page) {
                    RpcResponse.NewOrder it = (RpcResponse.NewOrder) item;
                    Order obj = it.mapToOrder();
                    mapped.add(obj);
                }
                Collection list = mapped;
                // Kotlin's sortedWith returns a new stable-sorted list, so orders with equal
                // distance keep server order; for any other sort value the mapped list is returned
                // unchanged.
                if (this_LoadNewOrdersContinuation.getSorting() == Filter.Sort.DISTANCE) {
                    list = CollectionsKt.sortedWith(list, new OrderDistanceComparator<>());
                }
                result = new Result.Success(list);
            } else {
                // The message ends with the RPC error code, or with the text null when the body or
                // its error object is missing, because StringBuilder appends a null Integer as
                // null.
                StringBuilder builder = android.support.v4.media.d_2.a("Не удалось загрузить список заказов. Код ошибки ");
                RpcResponse response2 = (RpcResponse) scope.body();
                Integer code = null;
                if (response2 != null) {
                    company.trud.rabota.repository.network.response.single.Error error = response2.getError();
                    if (error != null) {
                        code = error.getCode();
                    }
                }
                builder.append(code);
                builder.append(". Обратитесь в техподдержку");
                String message = builder.toString();
                result = new Result.Error(message);
            }
        } else {
            // Same flow as the new-user branch, but for RpcResponse.OrderList with
            // RpcResponse.Order items, sorted with SecondOrderDistanceComparator.
            RpcResponse.OrderList orderList = res instanceof RpcResponse.OrderList ? (RpcResponse.OrderList) res : null;
            if (orderList != null) {
                Iterable page = orderList.getPage();
                int size = CollectionsKt.collectionSizeOrDefault(page, 10);
                Collection mapped = new ArrayList(size);
                for (Object item : page) {
                    RpcResponse.Order it = (RpcResponse.Order) item;
                    Order obj = it.mapToOrder();
                    mapped.add(obj);
                }
                Collection list = mapped;
                if (this_LoadNewOrdersContinuation.getSorting() == Filter.Sort.DISTANCE) {
                    list = CollectionsKt.sortedWith(list, new SecondOrderDistanceComparator<>());
                }
                result = new Result.Success(list);
            } else {
                StringBuilder builder = android.support.v4.media.d_2.a("Не удалось загрузить список заказов. Код ошибки ");
                RpcResponse response3 = (RpcResponse) scope.body();
                Integer code = null;
                if (response3 != null) {
                    company.trud.rabota.repository.network.response.single.Error error = response3.getError();
                    if (error != null) {
                        code = error.getCode();
                    }
                }
                builder.append(code);
                builder.append(". Обратитесь в техподдержку");
                String message = builder.toString();
                result = new Result.Error(message);
            }
        }
        return result;
    }

    public LoadNewOrdersContinuation(ApiImpl apiImpl, Filter filter, Continuation<? super LoadNewOrdersContinuation> continuation) {
        // Arity 2 counts the Response and the Continuation that invoke takes.
        super(2, (Continuation) continuation);
        this_ApiImpl = apiImpl;
        this_LoadNewOrdersContinuation = filter;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        LoadNewOrdersContinuation loadNewOrdersContinuation = new LoadNewOrdersContinuation(this_ApiImpl, this_LoadNewOrdersContinuation, (Continuation) continuation);
        loadNewOrdersContinuation.scope = value;
        return (Continuation<Unit>) (Continuation) loadNewOrdersContinuation;
    }
}
