/*
 * Order sign-up request body: Gson writes orderId as "order_id" and recordVersion, which may be
 * null, as "record_version"; the class is java.io.Serializable.
 */
package company.trud.rabota.repository.network.request.bodies

import company.trud.rabota.repository.models.OrderRecordStatus
import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SignUpBody(
    @SerializedName("order_id")
    val orderId: Long,
    val status: OrderRecordStatus,
    @SerializedName("record_version")
    val recordVersion: Int?
) : Serializable
