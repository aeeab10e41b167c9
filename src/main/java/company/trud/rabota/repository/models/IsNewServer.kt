/*
 * Wraps a single boolean flag, exposed as isNew.
 */
package company.trud.rabota.repository.models

data class IsNewServer(val isNew: Boolean)
