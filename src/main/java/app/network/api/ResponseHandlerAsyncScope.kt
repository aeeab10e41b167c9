/*
 * Starts ResponseHandlerAsyncBody on Dispatchers.IO inside the caller's scope. It returns the
 * Deferred, typed as Any, without awaiting it, so the caller must await to get the Result.
 */
package app.network.api

import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.Error
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import retrofit2.Response

internal class ResponseHandlerAsyncScope(
    private val request: suspend () -> Response<*>,
    private val refreshOnUnauthorized: Boolean,
    private val api: ApiImpl,
    private val onSuccess: suspend (Response<*>) -> Any,
    private val onError: suspend (Response<*>, Error?) -> Result<*>?
) {
    suspend operator fun invoke(scope: CoroutineScope): Any {
        // Each invoke builds a fresh body handler, so calls share no handler state.
        return scope.async(Dispatchers.IO) {
            ResponseHandlerAsyncBody(request, refreshOnUnauthorized, api, onSuccess, onError).invoke()
        }
    }
}
