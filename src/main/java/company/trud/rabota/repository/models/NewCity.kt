/*
 * Gson maps the JSON key default_location to location, and every field is nullable.
 */
package company.trud.rabota.repository.models

import com.google.gson.annotations.SerializedName

data class NewCity (
    val id : Long?,
    val name : String?,
    val ru_name : String?,
    @field:SerializedName("default_location")
    val location: DefaultLocation?
)
