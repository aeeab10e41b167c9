package app.network.api

import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.RpcResponse
import retrofit2.Response

suspend fun FirestoreRepositoryAsync.loginWorkerInfo(response: Response<RpcResponse<RpcResponse.Login>>): Result<WorkerInfo> {
    response.body()?.result?.let { result ->
        statusData.setMessage("")
        // Tokens are stored before getWorkerInfoAsync runs. The key spellings differ:
        // "access_token" uses an underscore, "refresh-token" a hyphen.
        pref.put("access_token",result.access)
        pref.put("refresh-token", result.refresh)
        return getWorkerInfoAsync().await()
    }
    // A null body puts null into the error code.
    return Result.Error("Произошла ошибка. Код ошибки ${response.body()?.error?.code}. Обратитесь в техподдержку")
}
