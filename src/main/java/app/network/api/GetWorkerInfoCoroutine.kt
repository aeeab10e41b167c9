package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody

suspend fun getWorkerInfoCoroutine(
    apiImpl: ApiImpl,
) = kotlin.run {
    // Both branches build the same body. New users call fetchNewWorkerDetails on the extended
    // service, and others call fetchWorkerProfile.
    if (apiImpl.newUser) {
        val body =
            RpcRequestBody.buildWorker(
                apiImpl.pref.getString("access_token")
            )
        (apiImpl.api as ApiServiceExtended).fetchNewWorkerDetails(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        val body =
            RpcRequestBody.buildWorker(
                apiImpl.pref.getString("access_token")
            )
        apiImpl.api.fetchWorkerProfile(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}
