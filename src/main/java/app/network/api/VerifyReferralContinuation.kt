package app.network.api

import company.trud.rabota.repository.network.request.RpcRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import prefs.PreferenceUtils

/**
 * Verify referral code
 */
suspend fun FirestoreRepositoryAsync.verifyReferralAsync(
    partnerId: Long,
    code: String
): Response<ResponseBody?> {
    val rb = RpcRequestBody.buildVerifyReferral(
        partnerId = partnerId,
        code = code,
        accessToken = PreferenceUtils.getString(pref, "access_token")
    )
    // The cast throws ClassCastException if api is not an ExtendedApiService. The token travels in
    // the body, not a header.
    return (api as ExtendedApiService).fetchFlag(deviceId, deviceId, rb)
}
