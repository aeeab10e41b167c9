/*
 * Pairs a location name with its latitude and longitude as floats.
 */
package company.trud.rabota.repository.models

data class Location(
        val name: String,
        val latitude: Float,
        val longitude: Float
)
