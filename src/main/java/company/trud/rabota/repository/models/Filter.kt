/*
 * Holds the search filter settings and derives string bounds for the day that contains the date
 * timestamp.
 */
package company.trud.rabota.repository.models

import app.common.formatIsoUtc
import app.common.formatMidnight
import java.util.Calendar
import java.util.TimeZone

data class Filter(
    val date: Long,
    val tags: Set<String>,
    val location: Location,
    val rate: Float,
    val duration: Int,
    val sorting: Sort
) {
    val dateTo: String
        get() {
            // Keeps the day of date but moves its time to 23:59:59, leaving milliseconds as they
            // were, then formats it with formatIsoUtc.
            val calendar = Calendar.getInstance()

            // This is set before the hour fields, so 23:59:59 is reckoned in GMT+3 and not in the
            // device's zone.
            calendar.timeZone = TimeZone.getTimeZone("GMT+3")
            calendar.timeInMillis = date
            calendar.set(Calendar.HOUR_OF_DAY, 23)
            calendar.set(Calendar.MINUTE, 59)
            calendar.set(Calendar.SECOND, 59)

            return calendar.timeInMillis.formatIsoUtc()
        }

    val dateFrom: String
        get() = date.formatMidnight()

    enum class Sort {
        TIME,
        DISTANCE,
    }
}
