package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.loadRecommendedOrdersAsync(worksiteId: Long): Response<ResponseBody?> {
    // New users get same-worksite orders from the extended service, others get recommended orders;
    // both send the worksite id and current token.
    return if(newUser) {
        val rb = RpcRequestBody.buildSameWorksiteOrders(worksiteId = worksiteId, accessToken = PreferenceUtils.getString(pref, "access_token"))
        (api as ExtendedApiService).fetchNewOrders(deviceId, deviceId, rb)
    } else {
        val rb = RpcRequestBody.buildRecommendedOrders(worksiteId = worksiteId, accessToken = PreferenceUtils.getString(pref, "access_token"))
        api.fetchRecommendedOrders(deviceId, deviceId, rb)
    }
}
