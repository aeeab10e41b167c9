/*
 * Asks the server for its version with a body that carries no token. The call always goes through
 * ApiServiceExtended.callStringRpc, so it throws ClassCastException if api is another type. The
 * class wraps it as a suspend lambda.
 */
package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun getServerVersionCoroutine(apiImpl: ApiImpl) = kotlin.run {
    val body = RpcRequestBody.buildGetVersion()
    (apiImpl.api as ApiServiceExtended).callStringRpc(apiImpl.deviceId, apiImpl.deviceId, body)
}

class GetServerVersionCoroutine(private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = getServerVersionCoroutine(apiImpl)
}
