package app.network.api

import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.network.request.RpcRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.loadNewOrdersRpcAsync(
    filter: Filter,
    offset: String?
): Response<ResponseBody?> {
    val location = RpcRequestBody.Location(100, filter.location.latitude, filter.location.longitude)
    val rb = RpcRequestBody.buildNewList(
        startDate = filter.dateFrom,
        endDate = offset ?: "2099-09-29T21:00:00",
        filter.tags,
        location = location,
        minimalСost = filter.rate,
        workPeriod = filter.duration,
        accessToken = PreferenceUtils.getString(pref, "access_token")
    )

    // New users go through the ExtendedApiService cast; others use the base fetchOrderList with
    // the same body.
    return if (newUser) (api as ExtendedApiService).fetchNewOrderList(deviceId, deviceId, rb) else api.fetchOrderList(deviceId, deviceId, rb)
}
