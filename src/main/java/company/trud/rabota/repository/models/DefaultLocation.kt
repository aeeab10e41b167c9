/*
 * Holds one point as float latitude and longitude, plus its address.
 */
package company.trud.rabota.repository.models

data class DefaultLocation(
    val latitude: Float,
    val longitude: Float,
    val address: String
)
