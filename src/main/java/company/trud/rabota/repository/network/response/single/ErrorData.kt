/*
 * Ban details mapped by Gson from snake_case JSON keys; the end date, remaining seconds and
 * payload are nullable.
 */
package company.trud.rabota.repository.network.response.single

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ErrorData(
    @SerializedName("ban_id")
    val banId: Long,
    @SerializedName("ban_type")
    val banType: String,
    @SerializedName("date_until")
    val dateUntil: String?,
    @SerializedName("seconds_until")
    val secondsUntil: Long?,
    @SerializedName("payload")
    val payload: Payload?
) : Serializable
