package company.trud.rabota.repository.network.request

import app.common.formatIsoUtc
import t8.b_2
import java.io.Serializable

data class TimePeriod(

        @b_2("date_from")
        var dateFrom: String = "",

        @b_2("date_to")
        var dateTo: String = ""

): Serializable {

    /**
     * Overwrites both fields on this instance and returns it, not a copy.
     */
    fun fromLong(from: Long, to: Long): TimePeriod {
        dateFrom = formatIsoUtc(from)
        dateTo = formatIsoUtc(to)
        return this
    }

}
