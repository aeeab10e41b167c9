/*
 * Loads the referral record for referralId. The body pairs that id with the stored access token
 * and goes to loadUserReferral with deviceId in both header arguments.
 */
package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import retrofit2.Response

/**
 * Always casts to ExtendedApiService regardless of newUser, so this throws if api is another type.
 */
suspend fun getReferralCoroutine(referralId: Long, apiImpl: ApiImpl) = kotlin.run {
    val body = RpcRequestBody.buildReferral(
        referralId,
        apiImpl.pref.getString("access_token")
    )
    (apiImpl.api as ApiServiceExtended).loadUserReferral(
        apiImpl.deviceId,
        apiImpl.deviceId,
        body,
    )
}

/**
 * Suspend-lambda wrapper; each invoke reads the token anew and sends a new request.
 */
class GetReferralCoroutine(private val referralId: Long, private val apiImpl: ApiImpl, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = getReferralCoroutine(referralId, apiImpl)
}
