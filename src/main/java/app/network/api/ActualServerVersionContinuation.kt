/*
 * Requests the server version, passing deviceId for both device arguments, and wraps the call in
 * an argument-free suspend lambda bound to an ApiImpl.
 */
package app.network.api

import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Response

suspend fun FirestoreRepositoryAsync.isActualServerVersionAsync(): Response<*> {

    return api.getVersion(deviceId, deviceId)
}

class ActualServerVersionContinuation(private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.isActualServerVersionAsync()
}
