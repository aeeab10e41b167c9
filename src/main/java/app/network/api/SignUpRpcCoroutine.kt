package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.repository.network.request.bodies.SignUpBody

suspend fun signUpRpcCoroutine(
    body: SignUpBody,
    apiImpl: ApiImpl,
) = kotlin.run {
    val requestBody =
        RpcRequestBody.buildSignUp(
            body,
            apiImpl.pref.getString("access_token")
        )
    // The body is built once with the current token before the service is chosen. Only the
    // receiver type differs between branches.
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
