/*
 * Builds the location RPC body with the access token read at call time and sends it via
 * sendRpcCommand. For new users it first casts api.api to ExtendedApiService.
 */
package app.network.api

import prefs.PreferenceUtils
import company.trud.rabota.repository.network.request.RpcRequestBody
import retrofit2.Response

internal class UpdateLocationBody(
    private val location: RpcRequestBody.UserLocation,
    private val api: ApiImpl
) {
    suspend operator fun invoke(): Response<*> {
        val body = RpcRequestBody.buildLocation(location, PreferenceUtils.getString(api.pref, "access_token"))
        return if (api.newUser) {
            (api.api as ExtendedApiService).sendRpcCommand(api.deviceId, api.deviceId, body)
        } else {
            api.api.sendRpcCommand(api.deviceId, api.deviceId, body)
        }
    }
}
