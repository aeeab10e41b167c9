/*
 * Wraps a single boolean flag, exposed as isCard.
 */
package company.trud.rabota.repository.models

data class IsGruzCard(val isCard: Boolean)
