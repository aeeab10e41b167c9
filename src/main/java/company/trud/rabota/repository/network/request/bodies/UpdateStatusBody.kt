/*
 * Status update body; hours goes out as "working_hours" and defaults to 0 when omitted.
 */
package company.trud.rabota.repository.network.request.bodies

import com.google.gson.annotations.SerializedName

data class UpdateStatusBody(@SerializedName("status") val status: String,
                            @SerializedName("working_hours") val hours: Float = 0f)
