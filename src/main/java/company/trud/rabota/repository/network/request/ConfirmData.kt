/*
 * Pairs a login with a code, serialized by Gson under those same keys.
 */
package company.trud.rabota.repository.network.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ConfirmData(
    @SerializedName("login")
    val login: String,

    @SerializedName("code")
    val code: String
) : Serializable
