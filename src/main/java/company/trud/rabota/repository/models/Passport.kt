/*
 * Holds passport details. @SerializedName maps snake_case keys such as date_of_issue to shorter
 * property names. Every field is nullable, so absent keys stay null.
 */
package company.trud.rabota.repository.models

import com.google.gson.annotations.SerializedName

data class Passport (
        val series: String?,
        val number: String?,
        @field:SerializedName("date_of_issue")
        val date: String?,
        @field:SerializedName("issued_by")
        val issued: String?,
        @field:SerializedName("department_code")
        val department: String?,
        val birthday: String?,
        val birthplace: String?,
        val sex: Sex?,
        @field:SerializedName("registration_address")
        val address: String?
)
