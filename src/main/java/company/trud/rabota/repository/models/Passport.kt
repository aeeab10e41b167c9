package company.trud.rabota.repository.models

import t8.b_2

/**
 * Every field is nullable, so any part may be absent; annotated fields use keys that differ from
 * their property names.
 */
data class Passport (
        val series: String?,
        val number: String?,
        @field:b_2("date_of_issue")
        val date: String?,
        @field:b_2("issued_by")
        val issued: String?,
        @field:b_2("department_code")
        val department: String?,
        val birthday: String?,
        val birthplace: String?,
        val sex: Sex?,
        @field:b_2("registration_address")
        val address: String?
)
