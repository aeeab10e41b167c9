/*
 * Holds the details of an app install referral as Gson maps them from and to JSON. Each property
 * is read and written under the snake_case key in its SerializedName annotation, so the JSON shape
 * depends on those strings, not on the Kotlin names.
 */
package company.trud.rabota.repository.models

import com.google.gson.annotations.SerializedName

/**
 * Only workerId is nullable, and it defaults to null, so callers may leave it out.
 */
data class Referral(
    @SerializedName("install_referrer") val installReferrer: String,
    @SerializedName("referrer_click_timestamp_seconds") val referrerClickTimestampSeconds: Long,
    @SerializedName("install_begin_timestamp_seconds") val installBeginTimestampSeconds: Long,
    @SerializedName("referrer_click_timestamp_server_seconds") val referrerClickTimestampServerSeconds: Long,
    @SerializedName("install_begin_timestamp_server_seconds") val installBeginTimestampServerSeconds: Long,
    @SerializedName("install_version") val installVersion: String,
    @SerializedName("google_play_instant") val googlePlayInstant: Boolean,
    @SerializedName("status") val status: String,
    @SerializedName("worker_id") val workerId: Long? = null
)
