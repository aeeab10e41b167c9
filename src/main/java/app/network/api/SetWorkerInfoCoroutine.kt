/*
 * Saves a WorkerInfo to the server, with newUser selecting both the body format and the endpoint.
 * The token is read from preferences in either branch, and the class wraps the save as a suspend
 * lambda.
 */
package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun setWorkerInfoCoroutine(
    apiImpl: ApiImpl,
    workerInfo: WorkerInfo,
) = kotlin.run {
    if (apiImpl.newUser) {
        // New users get buildSetNewRpcWorker sent to refreshNewWorkerInfo; the cast throws
        // ClassCastException unless api implements ApiServiceExtended.
        val body = RpcRequestBody.buildSetNewRpcWorker(
            workerInfo,
            apiImpl.pref.getString("access_token")
        )
        (apiImpl.api as ApiServiceExtended).refreshNewWorkerInfo(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        // Others get buildSetWorker sent to refreshWorkerInfo on the base api.
        val body =
            RpcRequestBody.buildSetWorker(
                workerInfo,
                apiImpl.pref.getString("access_token")
            )
        apiImpl.api.refreshWorkerInfo(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}

class SetWorkerInfoCoroutine(private val apiImpl: ApiImpl, private val workerInfo: WorkerInfo, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = setWorkerInfoCoroutine(apiImpl, workerInfo)
}
