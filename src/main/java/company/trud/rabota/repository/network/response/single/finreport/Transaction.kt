/*
 * One report entry: its kind object, a Double amount, a date string and a comment, each read from
 * the same-named JSON key.
 */
package company.trud.rabota.repository.network.response.single.finreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Transaction(
    @SerializedName("transaction")
    val transaction: TransactionType,
    @SerializedName("amount")
    val amount: Double,
    @SerializedName("date")
    val date: String,
    @SerializedName("comment")
    val comment: String
) : Serializable
