/*
 * Holds a date range as two strings serialized as date_from and date_to; both are empty until set.
 */
package company.trud.rabota.repository.network.request

import app.common.formatIsoUtc
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TimePeriod(

        @SerializedName("date_from")
        var dateFrom: String = "",

        @SerializedName("date_to")
        var dateTo: String = ""

): Serializable {

    /**
     * Overwrites this instance's two fields and returns the same object, which allows
     * TimePeriod().fromLong(a, b).
     */
    fun fromLong(from: Long, to: Long): TimePeriod {
        dateFrom = formatIsoUtc(from)
        dateTo = formatIsoUtc(to)
        return this
    }

}
