/*
 * Balance with its date plus a dated list of transactions, each mapped from a snake_case JSON key;
 * both dates stay unparsed strings.
 */
package company.trud.rabota.repository.network.response.single.finreport

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FinancialReport(
    @SerializedName("actual_balance_date")
    val actualBalanceDate: String,
    @SerializedName("actual_balance")
    val actualBalance: Double,
    @SerializedName("transactions_date")
    val transactions_date: String,
    @SerializedName("transactions")
    val transactions: List<Transaction>
) : Serializable
