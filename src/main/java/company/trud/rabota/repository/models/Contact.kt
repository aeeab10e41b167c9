/*
 * Holds a contact's name, surname, optional phone list and type, which is read from the
 * contact_type key.
 */
package company.trud.rabota.repository.models

import json.JsonName

data class Contact(
    val name: String,
    val surname: String,
    val phones: List<String>?,
    @field:JsonName("contact_type")
    val type: String
) {
    companion object {
        /**
         * Possible values of type.
         */
        const val CUSTOMER = "customer"
        const val BRIGADIER = "brigadier"

        const val NOTICE = "Вы сможете увидеть номера телефонов и позвонить за 4 часа до начала заказа"
    }
}
