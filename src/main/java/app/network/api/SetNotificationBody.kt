/*
 * Builds the set-notification RPC body with the access token read at call time. It sends the body
 * through getNotification, passing deviceId as both of the first two arguments.
 */
package app.network.api

import prefs.PreferenceUtils
import company.trud.rabota.repository.network.request.RpcRequestBody
import retrofit2.Response

class SetNotificationBody(private val userId: Long, private val api: ApiImpl) {

    suspend operator fun invoke(): Response<*> {
        val body = RpcRequestBody.buildSetNotification(userId, PreferenceUtils.getString(api.pref, "access_token"))
        // For new users api.api is cast to ExtendedApiService, so it must be of that type.
        return if (api.newUser) {
            (api.api as ExtendedApiService).getNotification(api.deviceId, api.deviceId, body)
        } else {
            api.api.getNotification(api.deviceId, api.deviceId, body)
        }
    }
}
