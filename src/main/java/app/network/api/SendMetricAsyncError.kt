/*
 * Error callback that returns Result.Code, preferring the RPC error code over the HTTP status. For
 * example, a null rpcError with status 500 gives Code(500).
 */
package app.network.api

import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.Error
import retrofit2.Response

internal class SendMetricAsyncError {
    suspend operator fun invoke(response: Response<*>, rpcError: Error?): Result<*> {
        return Result.Code(rpcError?.code ?: response.code())
    }
}
