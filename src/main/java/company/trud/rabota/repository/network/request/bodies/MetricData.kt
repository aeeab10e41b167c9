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
) {
    /** The form Java callers use: the mask names the arguments left at their defaults, which are all null. */
    constructor(orders: List<Long>?, source: String?, destination: String?, notificationId: Long?, mask: Int, marker: Any?) :
            this(orders, source, destination, notificationId)
}
