/*
 * Signs up for one order. The SignUpBody is wrapped with the stored access token and sent to
 * signUp on whichever service newUser selects, with deviceId in both header arguments.
 */
package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.repository.network.request.bodies.SignUpBody
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun signUpRpcCoroutine(
    body: SignUpBody,
    apiImpl: ApiImpl,
) = kotlin.run {
    val requestBody =
        RpcRequestBody.buildSignUp(
            body,
            apiImpl.pref.getString("access_token")
        )
    // The same body is sent either way; the cast throws ClassCastException unless api implements
    // ApiServiceExtended.
    if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).signUp(
            apiImpl.deviceId,
            apiImpl.deviceId,
            requestBody,
        )
    } else {
        apiImpl.api.signUp(
            apiImpl.deviceId,
            apiImpl.deviceId,
            requestBody,
        )
    }
}

class SignUpRpcCoroutine(private val body: SignUpBody, private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = signUpRpcCoroutine(body, apiImpl)
}
