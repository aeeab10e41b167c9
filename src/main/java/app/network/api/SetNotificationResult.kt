/*
 * Success callback that reads a Notification from the RpcResponse result. It reports Success only
 * when the notification is present and marked read, and otherwise returns an Error.
 */
package app.network.api

import company.trud.rabota.repository.models.Notification
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.RpcResponse
import retrofit2.Response

class SetNotificationResult {
    suspend operator fun invoke(response: Response<*>): Result<*> {
        val notification = ((response.body() as RpcResponse<*>?)?.result as Notification?)
        return if (notification != null && notification.isRead) Result.Success(Unit) else Result.Error("")
    }
}
