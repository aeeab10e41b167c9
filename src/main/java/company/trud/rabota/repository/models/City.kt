/*
 * Holds a city with its id, an optional name and an optional default location.
 */
package company.trud.rabota.repository.models

import json.JsonName

data class City(
    val id: String,
    val name: String?,
    @field:JsonName("default_location")
    val location: DefaultLocation?
)
