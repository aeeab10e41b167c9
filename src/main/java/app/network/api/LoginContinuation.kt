/*
 * Builds a login RPC body from a login and password and sends it, and the wrapper class keeps the
 * credentials so the call runs only when the lambda is invoked.
 */
package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.repository.network.response.single.RpcResponse
import kotlin.coroutines.Continuation
import retrofit2.Response

/**
 * Log in with the given credentials
 */
suspend fun FirestoreRepositoryAsync.loginAndGetWorkerInfoAsync(
    login: String,
    password: String
): Response<RpcResponse<RpcResponse.Login>> {

    val requestBody = RpcRequestBody.buildLogin(login, password)
    // The newUser flag picks the endpoint: ExtendedApiService.login when set, otherwise the base
    // api's login, both getting the same body and deviceId twice.
    return if(newUser) (api as ExtendedApiService).login(deviceId, deviceId, requestBody) else api.login(deviceId, deviceId, requestBody)
}

class LoginContinuation(private val apiImpl: ApiImpl, private val login: String, private val password: String, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.loginAndGetWorkerInfoAsync(login, password)
}
