/*
 * Fetches orders linked to a worksite id, choosing both the request builder and the endpoint by
 * the newUser flag, and wraps the call as an argument-free suspend lambda.
 */
package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.loadRecommendedOrdersAsync(worksiteId: Long): Response<*> {
    return if(newUser) {
        // For new users the worksite id goes in as orderId of a same-worksite request.
        val rb = RpcRequestBody.buildSameWorksiteOrders(orderId = worksiteId, token = PreferenceUtils.getString(pref, "access_token"))
        (api as ExtendedApiService).getNewOrders(deviceId, deviceId, rb)
    } else {
        // Otherwise the same id and token go into a recommended-orders body sent through the base
        // api.
        val rb = RpcRequestBody.buildRecommendedOrders(orderId = worksiteId, token = PreferenceUtils.getString(pref, "access_token"))
        api.getRecommendedOrders(deviceId, deviceId, rb)
    }
}

class RecommendedOrdersContinuation(private val apiImpl: ApiImpl, private val worksiteId: Long, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.loadRecommendedOrdersAsync(worksiteId)
}
