package app.network.api

import okhttp3.ResponseBody
import retrofit2.Response

suspend fun FirestoreRepositoryAsync.isActualServerVersionAsync(): Response<ResponseBody?> {

    // No token is sent here; deviceId fills both id arguments.
    return api.getApiVersion(deviceId, deviceId)
}
