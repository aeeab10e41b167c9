/*
 * Requests records for a list of ids with the stored access token through ExtendedApiService, and
 * the wrapper class holds the list until the lambda is invoked.
 */
package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.getWorkersDataListAsync(
    listTimestamp: List<Long>
): Response<*> {
    // Each Long in listTimestamp is passed as a record id, in list order.
    val requestBody = RpcRequestBody.buildGetRecordList(
        ids = listTimestamp,
        token = PreferenceUtils.getString(pref, "access_token"),
    )
    return (api as ExtendedApiService).getRecords(deviceId, deviceId, requestBody)
}

class WorkersDataListContinuation(private val apiImpl: ApiImpl, private val listTimestamp: List<Long>, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.getWorkersDataListAsync(listTimestamp)
}
