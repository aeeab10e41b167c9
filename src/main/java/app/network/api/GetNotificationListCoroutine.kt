/*
 * Fetches the notification list for the current session. One RPC body is built from the stored
 * access token, then sent through ApiServiceExtended for new users or through the base api
 * otherwise, with deviceId filling both header arguments.
 */
package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun getNotificationListCoroutine(
    apiImpl: ApiImpl,
) = kotlin.run {
    val body =
        RpcRequestBody.buildGetNotificationList(
            apiImpl.pref.getString("access_token")
        )
    // New users go through ExtendedApiService; the cast throws ClassCastException if api does not
    // implement it.
    if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).getNotifications(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        apiImpl.api.getNotifications(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}

/**
 * Wraps the call as a suspend lambda; the token is read on each invoke, not when the object is
 * built.
 */
class GetNotificationListCoroutine(private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = getNotificationListCoroutine(apiImpl)
}
