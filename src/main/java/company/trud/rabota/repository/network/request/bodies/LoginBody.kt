/*
 * Login request body for Gson: login goes out as "username", pass as "password".
 */
package company.trud.rabota.repository.network.request.bodies

import com.google.gson.annotations.SerializedName

data class LoginBody(
    @SerializedName("username")
    val login: String,
    @SerializedName("password")
    val pass: String,
    val role: String
)
