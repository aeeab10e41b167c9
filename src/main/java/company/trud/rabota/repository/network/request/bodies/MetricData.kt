package company.trud.rabota.repository.network.request.bodies

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers fill only what their action uses.
 */
data class MetricData(
    @SerializedName("orders")
    val orders: List<Long>?= null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("destination")
    val destination: String? = null,
    @SerializedName("notification_id")
    val notificationId: Long? = null
)
