/*
 * Metric request body: Gson writes workerId as "worker_id" and nests the MetricData object under
 * "data".
 */
package company.trud.rabota.repository.network.request.bodies

import com.google.gson.annotations.SerializedName

data class MetricBody(
    @SerializedName("worker_id")
    val workerId: Long,
    @SerializedName("action")
    val action: String,
    @SerializedName("data")
    val metricData: MetricData
)
