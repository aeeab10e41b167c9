/*
 * Error response with numeric code and message; optional data carries ban details.
 */
package company.trud.rabota.repository.network.response.single

import java.io.Serializable

data class Error(
    val code: Int,
    val message: String,
    val data: ErrorData? = null
) : Serializable
