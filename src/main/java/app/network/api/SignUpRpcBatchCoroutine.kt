/*
 * Signs up for several orders in one batch RPC and pairs each reply with its order id. The async
 * wrapper runs the work on the IO dispatcher in the caller's scope. The inner function checks the
 * network, sends the batch, sets aside entries rejected with 401, refreshes the token once and
 * resends only those. Results from both rounds are merged, so a partial success still yields
 * Success.
 */
package app.network.api

import app.preferences.getString
import app.common.AppUtils
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.repository.network.request.bodies.SignUpBody
import company.trud.rabota.repository.network.response.single.RpcResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Returns a Deferred at once; the caller gets the result by awaiting it.
 */
fun signUpRpcBatchCoroutine(
    scope: CoroutineScope,
    bodies: List<SignUpBody>,
    apiImpl: ApiImpl,
) = scope.async(Dispatchers.IO) {
    signUpRpcBatchInnerCoroutine(bodies, apiImpl)
}

private suspend fun signUpRpcBatchInnerCoroutine(
    bodies: List<SignUpBody>,
    apiImpl: ApiImpl,
): Result<List<Pair<Long, RpcResponse<RpcResponse.SignUp>>>> {
    // When offline, no request is made and an error result comes back.
    if (!AppUtils.isNetworkAvailable()) {
        return Result.Error("Нет подключения к сети интернет")
    }
    val rpcBody =
        RpcRequestBody.buildSingUpBatch(
            bodies,
            apiImpl.pref.getString("access_token")
        )
    val soursInnerResponse = if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).signUpBatch(
            apiImpl.deviceId,
            apiImpl.deviceId,
            rpcBody,
        )
    } else {
        apiImpl.api.signUpBatch(
            apiImpl.deviceId,
            apiImpl.deviceId,
            rpcBody,
        )
    }
    // Any non-200 HTTP code fails the whole batch, with no per-order results and no retry.
    if (soursInnerResponse.code() != 200) {
        return Result.Error(message = "Не удалось записаться на заказы")
    }
    val response = ArrayList<Pair<Long, RpcResponse<RpcResponse.SignUp>>>()
    val unAuth: ArrayList<SignUpBody> = arrayListOf()
    // Replies are matched to bodies by position, so the server must answer in request order. A
    // reply list longer than bodies throws IndexOutOfBoundsException, and a null body gives an
    // empty Success.
    soursInnerResponse.body()?.forEachIndexed { index, rpcResponse->
        if (rpcResponse.error?.code == 401) {
            unAuth.add(bodies[index])
        } else {
            response.add(Pair(first = bodies[index].orderId, rpcResponse))
        }
    }
    if (unAuth.isEmpty()) {
        return Result.Success(response)
    }
    // The refresh is awaited before the body is rebuilt, so the retry reads the new token.
    // Example: if three orders go out and the second gets 401, response holds two pairs and unAuth
    // one body, and only that body is resent.
    apiImpl.refreshTokenAsync().await()
    /*Делаем повтор запроса только для неавторизованных*/
    val repeatRpcBody =
        RpcRequestBody.buildSingUpBatch(
            unAuth,
            apiImpl.pref.getString("access_token")
        )
    val repeatResponse = if (apiImpl.newUser) {
        (apiImpl.api as ApiServiceExtended).signUpBatch(
            apiImpl.deviceId,
            apiImpl.deviceId,
            repeatRpcBody,
        )
    } else {
        apiImpl.api.signUpBatch(
            apiImpl.deviceId,
            apiImpl.deviceId,
            repeatRpcBody,
        )
    }

    // Retried results are appended at the end, so in the example the second order's pair comes
    // last.
    if (repeatResponse.code() == 200) {
        repeatResponse.body()?.forEachIndexed { index, rpcResponse ->
            response.add(Pair(first = unAuth[index].orderId, rpcResponse))
        }
        return Result.Success(response)
    } else {
        // A failed retry keeps the first round's successes; the call returns an error only when
        // every order got 401.
        return if (response.isNotEmpty()) {
            Result.Success(response)
        } else {
            Result.Error(message = "Не удалось записаться на заказы") // первый ответ 401 и второй не 200
        }
    }
}

class SignUpRpcBatchCoroutine(private val bodies: List<SignUpBody>, private val apiImpl: ApiImpl, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Deferred<Result<List<Pair<Long, RpcResponse<RpcResponse.SignUp>>>>> {
    override suspend fun invoke(scope: CoroutineScope) = signUpRpcBatchCoroutine(scope, bodies, apiImpl)
}
