/*
 * Turns a login response into worker info. When the body holds a result, it clears statusData,
 * stores both tokens in preferences and awaits getWorkerInfoAsync; otherwise it returns an error.
 * The wrapper class accepts any response and casts it, so it expects the output of the login call.
 */
package app.network.api

import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.response.single.RpcResponse
import kotlin.coroutines.Continuation
import retrofit2.Response

suspend fun FirestoreRepositoryAsync.loginWorkerInfo(response: Response<RpcResponse<RpcResponse.Login>>): Result<WorkerInfo> {
    response.body()?.result?.let { result ->
        statusData.postValue("")
        pref.putString("access_token",result.access)
        // The two keys differ in separator, access_token versus refresh-token, and readers must
        // use these exact keys.
        pref.putString("refresh-token", result.refresh)
        return getWorkerInfoAsync().await()
    }
    // Reached when the body or its result is null, so the embedded code can itself be null.
    return Result.Error("Произошла ошибка. Код ошибки ${response.body()?.error?.code}. Обратитесь в техподдержку")
}

class LoginWorkerInfoContinuation(private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend (Response<*>) -> Result<WorkerInfo> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(response: Response<*>) = apiImpl.loginWorkerInfo(response as Response<RpcResponse<RpcResponse.Login>>)
}
