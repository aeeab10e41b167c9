/*
 * Loads the worker profile for the current token, with newUser picking the endpoint:
 * getNewWorkerInfo on ApiServiceExtended or getWorkerInfo on the base api. The class wraps the
 * call as a suspend lambda.
 */
package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun getWorkerInfoCoroutine(
    apiImpl: ApiImpl,
) = kotlin.run {
    // Both branches build the same buildWorker body; only the endpoint and service type differ,
    // and the cast throws if api lacks ApiServiceExtended.
    if (apiImpl.newUser) {
        val body =
            RpcRequestBody.buildWorker(
                apiImpl.pref.getString("access_token")
            )
        (apiImpl.api as ApiServiceExtended).getNewWorkerInfo(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        val body =
            RpcRequestBody.buildWorker(
                apiImpl.pref.getString("access_token")
            )
        apiImpl.api.getWorkerInfo(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}

class GetWorkerInfoCoroutine(private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = getWorkerInfoCoroutine(apiImpl)
}
