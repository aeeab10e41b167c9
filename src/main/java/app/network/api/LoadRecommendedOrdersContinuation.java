/*
 * Converts a Retrofit response for recommended orders into a Result, choosing how to parse it by
 * ApiImpl.newUser. With the flag set the reply's result must be a List of NewOrder; otherwise it
 * must be a RecommendedOrders whose same_worksite list is read. Either way each order goes through
 * mapToOrder and is stored under the "same_worksite" key of a RecommendedOrders map, and a missing
 * body or a result of the wrong type gives Result.Error with a fixed message. The class is a
 * two-argument coroutine lambda: invoke copies it with the response and runs invokeSuspend, which
 * returns without suspending.
 */
package app.network.api;

import company.trud.rabota.repository.models.RecommendedOrders;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.response.single.RpcResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import retrofit2.Response;

@DebugMetadata(c = "company.trud.rabota.repository.network.api.ApiImpl$loadRecommendedOrdersAsync$3", f = "ApiImpl.kt", l = {}, m = "invokeSuspend")
public final class LoadRecommendedOrdersContinuation extends SuspendLambda implements ResponseSuccessHandler<RecommendedOrders> {
    // Filled on a fresh copy by invoke or create before invokeSuspend casts it back to Response.
    public Object response;

    public final ApiImpl apiImpl;

    public LoadRecommendedOrdersContinuation(ApiImpl apiImpl, Continuation<? super LoadRecommendedOrdersContinuation> continuation) {
        // Arity 2 matches invoke's two arguments, the response and the continuation.
        super(2, (Continuation) continuation);
        this.apiImpl = apiImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Continuation obj2) {
        Response responseEnvelope = (Response) obj;
        Continuation continuation = (Continuation) obj2;
        LoadRecommendedOrdersContinuation loadRecommendedOrdersContinuation = new LoadRecommendedOrdersContinuation(this.apiImpl, continuation);
        loadRecommendedOrdersContinuation.response = responseEnvelope;
        return loadRecommendedOrdersContinuation.invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        LoadRecommendedOrdersContinuation loadRecommendedOrdersContinuation = new LoadRecommendedOrdersContinuation(this.apiImpl, (Continuation) continuation);
        loadRecommendedOrdersContinuation.response = obj;
        return (Continuation<Unit>) (Continuation) loadRecommendedOrdersContinuation;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object newFailure;
        RecommendedOrders recommendedOrders;
        List<RpcResponse.Order> same_worksite;
        // Rethrows if the coroutine was resumed with a failure; invoke passes Unit, which goes
        // through.
        ResultKt.throwOnFailure(obj);
        Response responseEnvelope = (Response) this.response;
        // The flag is read when the response is handled, not when the request was sent, so the
        // parsing follows its value at this moment.
        boolean isNewUser = this.apiImpl.newUser;
        if (isNewUser) {
            // the new backend returns a plain list of orders
            RpcResponse rpcResponse = (RpcResponse) responseEnvelope.body();
            Object result = rpcResponse != null ? rpcResponse.getResult() : null;
            // Anything but a List, including a missing body, is treated as null and leads to the
            // error result.
            if (!(result instanceof List)) {
                result = null;
            }
            List<RpcResponse.NewOrder> list2 = (List) result;
            if (list2 != null) {
                // collectionSizeOrDefault returns the list's size as the initial capacity, so
                // three orders presize the list to 3; the 10 is used only for non-collections.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list2, 10));
                for (RpcResponse.NewOrder newOrder2 : list2) {
                    arrayList.add(newOrder2.mapToOrder());
                }
                // An empty list still yields Success with an empty same_worksite entry, whereas
                // the other branch turns an empty list into an empty map.
                newFailure = new Result.Success(new RecommendedOrders(MapsKt.mapOf(new Pair("same_worksite", arrayList))));
            } else {
                newFailure = new Result.Error("Не удалось загрузить список заказов. Обратитесь в техподдержку");
            }
        } else {
            RpcResponse rpcResponse2 = (RpcResponse) responseEnvelope.body();
            Object result2 = rpcResponse2 != null ? rpcResponse2.getResult() : null;
            if (!(result2 instanceof RpcResponse.RecommendedOrders)) {
                result2 = null;
            }
            RpcResponse.RecommendedOrders recommendedOrders2 = (RpcResponse.RecommendedOrders) result2;
            // A missing RecommendedOrders and a null same_worksite both give the error; an empty
            // same_worksite does not.
            if (recommendedOrders2 != null && (same_worksite = recommendedOrders2.getSame_worksite()) != null) {
                // isEmpty() ^ true negates the test: a non-empty list is kept, an empty one
                // becomes null so the map is left empty.
                List<RpcResponse.Order> list3 = same_worksite.isEmpty() ^ true ? same_worksite : null;
                if (list3 != null) {
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list3, 10));
                    for (RpcResponse.Order order2 : list3) {
                        arrayList2.add(order2.mapToOrder());
                    }
                    recommendedOrders = new RecommendedOrders(MapsKt.mapOf(new Pair("same_worksite", arrayList2)));
                } else {
                    recommendedOrders = new RecommendedOrders(MapsKt.emptyMap());
                }
                newFailure = new Result.Success(recommendedOrders);
            } else {
                newFailure = new Result.Error("Не удалось загрузить список заказов. Обратитесь в техподдержку");
            }
        }
        return newFailure;
    }
}
