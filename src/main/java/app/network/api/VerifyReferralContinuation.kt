/*
 * Checks a referral code for a partner by sending the id, code and access token through
 * ExtendedApiService's boolean RPC endpoint, wrapped as an argument-free suspend lambda.
 */
package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

/**
 * Verify referral code
 */
suspend fun FirestoreRepositoryAsync.verifyReferralRequest(
    partnerId: Long,
    code: String
): Response<*> {
    val rb = RpcRequestBody.buildVerifyReferral(
        id = partnerId,
        code = code,
        token = PreferenceUtils.getString(pref, "access_token")
    )
    // Unlike the login and order calls, there is no newUser check here, so api is always cast to
    // ExtendedApiService.
    return (api as ExtendedApiService).callBooleanRpc(deviceId, deviceId, rb)
}

class VerifyReferralContinuation(private val apiImpl: ApiImpl, private val partnerId: Long, private val code: String, completion: Continuation<*>?) : suspend () -> Response<*> {
    override suspend fun invoke() = apiImpl.verifyReferralRequest(partnerId, code)
}
