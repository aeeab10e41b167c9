package app.network.api

import app.preferences.getString
import company.trud.rabota.repository.network.request.RpcRequestBody

/**
 * Always casts to ApiServiceExtended regardless of newUser, so this throws if api is another type.
 */
suspend fun getReferralCoroutine(referralId: Long, apiImpl: ApiImpl) = kotlin.run {
    val body = RpcRequestBody.buildReferral(
        referralId,
        apiImpl.pref.getString("access_token")
    )
    (apiImpl.api as ApiServiceExtended).fetchUserReferralInfo(
        apiImpl.deviceId,
        apiImpl.deviceId,
        body,
    )
}
