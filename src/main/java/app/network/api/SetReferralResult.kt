/*
 * Success callback that wraps a UserReferral from the RpcResponse result in Success. When the
 * referral is absent, the error text includes the RPC error code from the same body, which may be
 * null.
 */
package app.network.api

import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserReferral
import company.trud.rabota.repository.network.response.single.RpcResponse
import retrofit2.Response

class SetReferralResult {
    suspend operator fun invoke(response: Response<*>): Result<*> {
        val result = (response.body() as RpcResponse<*>?)?.result as UserReferral?
        return if (result != null) Result.Success(result) else Result.Error("Произошла ошибка. Код ошибки ${(response.body() as RpcResponse<*>?)?.error?.code}. Обратитесь в техподдержку")
    }
}
