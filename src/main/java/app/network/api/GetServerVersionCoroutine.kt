package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody

suspend fun getServerVersionCoroutine(apiImpl: ApiImpl) = kotlin.run {
    // No access token is sent, and the extended service cast is always used.
    val body = RpcRequestBody.buildGetVersion()
    (apiImpl.api as ApiServiceExtended).fetchRpcString(apiImpl.deviceId, apiImpl.deviceId, body)
}
