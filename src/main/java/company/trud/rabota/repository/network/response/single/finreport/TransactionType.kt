/*
 * Wraps a transaction's kind as a string from the JSON key kind.
 */
package company.trud.rabota.repository.network.response.single.finreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TransactionType(
    @SerializedName("kind")
    val kind: String
) : Serializable
