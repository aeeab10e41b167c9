/*
 * Serializable value holding an order's id, date text and worksite name.
 */
package company.trud.rabota.repository.network.response.single

import java.io.Serializable

data class CauseOrder(
    val id: Long,
    val date: String,
    val worksite: String
) : Serializable
