/*
 * Runs one network request and turns its HTTP response into a Result. It checks connectivity
 * first, then on a 401 can refresh the token and retry once. A 200 goes to
 * api.handleSuccessResponse with the callbacks, and 404 and 452 map to fixed results. For any
 * other code it looks for an RpcResponse error, first in the error body and then in the regular
 * body.
 */
package app.network.api

import app.common.AppUtils
import com.google.gson.Gson
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.Error
import company.trud.rabota.repository.network.response.single.RpcResponse
import retrofit2.Response

internal class ResponseHandlerAsyncBody(
    private val request: suspend () -> Response<*>,
    private val refreshOnUnauthorized: Boolean,
    private val api: ApiImpl,
    private val onSuccess: suspend (Response<*>) -> Any,
    private val onError: suspend (Response<*>, Error?) -> Result<*>?
) {
    suspend operator fun invoke(): Result<*> {
        // With no network it returns an error before request is ever called.
        if (!AppUtils.isNetworkAvailable()) return Result.Error("Нет подключения к сети интернет")
        var response = request()

        // On 401 the session is refreshed once and the request is repeated
        if (refreshOnUnauthorized && response.code() == 401) {
            // The refresh is awaited before the repeat, so the repeated request is built after it
            // completes. A second 401 is not retried and falls into the else branch.
            api.refreshTokenAsync().await()
            response = request()
        }
        return when (response.code()) {
            200 -> api.handleSuccessResponse(response, onSuccess, onError)
            404 -> Result.ServerUpdate
            452 -> Result.Code(452)
            else -> {
                val errorBodyString = response.errorBody()?.string()
                // Gson returns null for a null or empty string, so rpcResponse has to stay
                // nullable here.
                val rpcResponse = Gson().fromJson(errorBodyString, RpcResponse::class.java)
                var rpcError = rpcResponse?.error

                // The error may also come inside the regular body
                if (rpcError == null) {
                    val rpcResponseString = response.body()?.toString()
                    rpcError = Gson().fromJson(rpcResponseString, RpcResponse::class.java)?.error
                }

                // These two messages become Blocked, carrying the error's data. They are checked
                // before the errorsByMessage lookup and before onError.
                if (rpcError?.message == "Access to service is forbidden" || rpcError?.message == "Worker is banned") {
                    return Result.Blocked(rpcError.data)
                }

                // A message mapped in api.errorsByMessage wins over onError. If onError returns
                // null, a generic error holding the HTTP code, such as 500, is used instead.
                val error = api.errorsByMessage[rpcError?.message]
                return if (error != null) {
                    error
                } else {
                    val result = onError(response, rpcError)
                    result ?: Result.Error("Произошла ошибка. Код ошибки ${response.code()}. Обратитесь в техподдержку")
                }
            }
        }
    }
}
