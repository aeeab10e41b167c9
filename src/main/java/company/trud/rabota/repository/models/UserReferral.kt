/*
 * Models a referred user parsed from JSON by Gson, with nested types for shifts, list requests and
 * paged responses. The raw status string from the server is mapped to a Russian display label
 * through the Status objects' wire values. ListParams pairs a Pagination with a Filter for a list
 * request, and ReferralList carries the same pagination alongside one page of referrals.
 */
package company.trud.rabota.repository.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserReferral(
    val id: Int? = null,
    @SerializedName("name")
    val name: String?,
    val status: String?,
    @SerializedName("phone_number")
    val phone: String?,
    @SerializedName("work_shifts")
    val workShifts: List<Shift>?,
    @SerializedName("verification_code")
    val code: String?,
) : Serializable {
    /**
     * Each branch compares the raw status with a Status object's wire value, so "filled_data"
     * yields "Заполнены данные"; a null or unrecognised status falls through to an empty string.
     */
    val displayedStatus: String get() {
        return when {
            status == Status.New.toString() -> "Новый"
            status == Status.VerifiedCode.toString() -> "Код подтверждён"
            status == Status.Login.toString() -> "Вошёл в приложение"
            status == Status.FilledData.toString() -> "Заполнены данные"
            status == Status.SelfRegistration.toString() -> "Саморегистрация"
            status == Status.Worked.toString() -> "Есть смены"
            else -> ""
        }
    }

    data class Shift(val date: String): Serializable

    /**
     * Closed set of known statuses; toString returns the wire string, which displayedStatus and
     * fakeList compare against and store.
     */
    sealed class Status(private val value: String) {
        override fun toString(): String {
            return value
        }

        object New: Status("new")
        object VerifiedCode: Status("verified_code")
        object Login: Status("login")
        object FilledData: Status("filled_data")
        object SelfRegistration: Status("self_registration")
        object Worked: Status("worked")
    }

    data class Pagination(
        val limit: Long,
        val offset: Long,
        val sorting: String,
        @SerializedName("field_name")
        val fieldName: String
    ) : Serializable

    data class Filter(
        val status: String?
    ) : Serializable

    data class ListParams(
        val pagination: Pagination,
        val filter: Filter
    ) : Serializable

    data class ReferralList(
        val pagination: Pagination,
        val page: List<UserReferral>
    )

    companion object {
        /**
         * Two sample referrals built positionally as id, name, status, phone, shifts and code; the
         * first has null shifts, and shift dates stay unparsed strings.
         */
        fun fakeList() = listOf(
            UserReferral(
                123,
                "Иван Иванов",
                Status.New.toString(),
                "+70000000001",
                null,
                "SDF3S"
            ),
            UserReferral(
                256,
                "Пётр Петров",
                Status.VerifiedCode.toString(),
                "+70000000002",
                listOf(
                    Shift("30-10-2021T00:00:00.234920"),
                    Shift("12-10-2021T00:00:00.234920"),
                    Shift("23-10-2021T00:00:00.234920"),
                    Shift("14-10-2021T00:00:00.234920"),
                    Shift("10-10-2021T00:00:00.234920")
                ),
                "LKF96D"
            ),
        )
    }
}
