package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody

suspend fun setBanCoroutine(userId: Long, apiImpl: ApiImpl) = kotlin.run {
    val body =
        RpcRequestBody.buildSetBan(
            userId,
            apiImpl.pref.getString("access_token")
        )
    // Both branches send the same body. Only the service type differs, and the cast fails unless
    // api implements ApiServiceExtended.
    if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).sendRpcUnit(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        apiImpl.api.sendRpcUnit(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}
