package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody

suspend fun getNotificationListCoroutine(
    apiImpl: ApiImpl,
) = kotlin.run {
    val body =
        RpcRequestBody.buildGetNotificationList(
            apiImpl.pref.getString("access_token")
        )
    // New users go through ApiServiceExtended; the cast throws ClassCastException if api does not
    // implement it.
    if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).fetchNotifications(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        apiImpl.api.fetchNotifications(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}
