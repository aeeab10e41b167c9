/*
 * Success callback that ignores the response and always reports Success(Unit).
 */
package app.network.api

import company.trud.rabota.repository.models.Result
import retrofit2.Response

internal class SendMetricAsyncSuccess {
    suspend operator fun invoke(response: Response<*>): Result<Unit> {
        return Result.Success(Unit)
    }
}
