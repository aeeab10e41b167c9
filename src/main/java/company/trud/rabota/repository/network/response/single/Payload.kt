/*
 * Carries the optional order linked to an error, read from JSON key order.
 */
package company.trud.rabota.repository.network.response.single

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Payload(
    @SerializedName("order")
    val causeOrder: CauseOrder?
) : Serializable
