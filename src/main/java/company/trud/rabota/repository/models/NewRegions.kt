/*
 * Wraps the list of NewRegion entries under a single regions property.
 */
package company.trud.rabota.repository.models

data class NewRegions (
    val regions: List<NewRegion>
)
