package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

suspend fun FirestoreRepositoryAsync.getWorkersDataListAsync(
    listTimestamp: List<Long>
): Response<ResponseBody?> {
    // The access token is read from preferences on each call and goes inside the RPC body.
    val requestBody = RpcRequestBody.buildGetRecordList(
        timestempList = listTimestamp,
        accessToken = PreferenceUtils.getString(pref, "access_token"),
    )
    // This cast throws ClassCastException when api is not an ExtendedApiService.
    return (api as ExtendedApiService).fetchRecordList(deviceId, deviceId, requestBody)
}
