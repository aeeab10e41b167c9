/*
 * Gson writes cardNumber as card_number; inn keeps its own name.
 */
package company.trud.rabota.repository.models

import com.google.gson.annotations.SerializedName

data class Requisites(
    val inn: String?,
    @SerializedName("card_number") val cardNumber: String? = null
)
