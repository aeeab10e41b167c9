/*
 * Describes a region by id and names, together with its list of cities.
 */
package company.trud.rabota.repository.models

data class NewRegion(
        val id : Long,
        val name : String,
        val ru_name : String,
        val cities : List<NewCity>
)
