/*
 * Sends a ban command for userId. A body pairing the id with the stored access token goes through
 * sendRpcCommand on whichever service newUser selects. The class holds userId and apiImpl so the
 * command can run later as a suspend lambda.
 */
package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import retrofit2.Response

/**
 * The token is read once here and shared by both branches below.
 */
suspend fun setBanCoroutine(userId: Long, apiImpl: ApiImpl) = kotlin.run {
    val body =
        RpcRequestBody.buildSetBan(
            userId,
            apiImpl.pref.getString("access_token")
        )
    // Both branches send the same body. Only the service type differs, and the cast fails unless
    // api implements ExtendedApiService.
    if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).sendRpcCommand(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        apiImpl.api.sendRpcCommand(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}

class SetBanCoroutine(private val userId: Long, private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = setBanCoroutine(userId, apiImpl)
}
