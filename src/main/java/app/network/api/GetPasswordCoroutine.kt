/*
 * Requests a password for a login through a generic RPC call, with newUser choosing both the body
 * builder and the service. Unlike the sibling calls here, no access token is read.
 */
package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.ui.login.HowGet
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun getPasswordCoroutine(
    apiImpl: ApiImpl,
    login: String,
    howGet: HowGet,
) = run {
    // New users get a password-or-registration body sent through ApiServiceExtended, which throws
    // ClassCastException if api lacks that type; others get a plain password body.
    if (apiImpl.newUser) {
        val body =
            RpcRequestBody.buildPasswordOrRegistrate(
                login = login,
                howGet = howGet,
            )
        (apiImpl.api as ApiServiceExtended).sendRpcRequest(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    } else {
        val body =
            RpcRequestBody.buildPassword(
                login = login,
                howGet = howGet,
            )
        apiImpl.api.sendRpcRequest(
            apiImpl.deviceId,
            apiImpl.deviceId,
            body,
        )
    }
}

class GetPasswordCoroutine(private val apiImpl: ApiImpl, private val login: String, private val howGet: HowGet, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = getPasswordCoroutine(apiImpl, login, howGet)
}
