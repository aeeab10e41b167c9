package company.trud.rabota.repository.network.request

import t8.b_2
import java.io.Serializable

/**
 * Both login and code are non-null.
 */
data class ConfirmData(
    @b_2("login")
    val login: String,

    @b_2("code")
    val code: String
) : Serializable
