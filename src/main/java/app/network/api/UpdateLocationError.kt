/*
 * Error callback that ignores both the response and the RPC error and always returns the same
 * fixed error message.
 */
package app.network.api

import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.Error
import retrofit2.Response

class UpdateLocationError {
    suspend operator fun invoke(response: Response<*>, rpcError: Error?): Result<*> = Result.Error("Не удалось отправить данные")
}
