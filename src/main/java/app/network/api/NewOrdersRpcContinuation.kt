/*
 * Loads a page of new orders matching a Filter, building an RPC body from its dates, tags,
 * location, wage and duration plus the stored access token. The offset, when given, replaces the
 * upper date bound. The wrapper class captures filter and offset for later invocation.
 */
package app.network.api

import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.loadNewOrdersRpcAsync(
    filter: Filter,
    offset: String?
): Response<*> {
    // The first Location argument is fixed at 100; the coordinates come from the filter.
    val location = RpcRequestBody.Location(100, filter.location.latitude, filter.location.longitude)
    val rb = RpcRequestBody.buildNewList(
        dateFrom = filter.dateFrom,
        dateTo = offset ?: "2099-09-29T21:00:00",
        tags = filter.tags,
        location = location,
        minWage = filter.rate,
        minHours = filter.duration,
        token = PreferenceUtils.getString(pref, "access_token")
    )

    // When newUser is set, getNewOrderList on ExtendedApiService gets the body; otherwise the base
    // api's getOrders does.
    return if (newUser) (api as ExtendedApiService).getNewOrderList(deviceId, deviceId, rb) else api.getOrders(deviceId, deviceId, rb)
}

class NewOrdersRpcContinuation(private val filter: Filter, private val offset: String?, private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.loadNewOrdersRpcAsync(filter, offset)
}
