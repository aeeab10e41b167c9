/*
 * Wraps one Boolean flag, isDisableSvLd, as a data class.
 */
package company.trud.rabota.repository.models

data class IsDisableSvLd(
    val isDisableSvLd: Boolean
)
