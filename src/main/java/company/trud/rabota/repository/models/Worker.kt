/*
 * Holds a worker's name and surname, both required non-null strings.
 */
package company.trud.rabota.repository.models

data class Worker(
    val name: String,
    val surname: String
)
