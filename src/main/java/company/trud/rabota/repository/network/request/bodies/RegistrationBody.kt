/*
 * Registration request body that holds only a login string.
 */
package company.trud.rabota.repository.network.request.bodies

data class RegistrationBody(val login: String)
