package company.trud.rabota.repository.models

import app.common.parseIsoDate
import t8.b_2
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * date is kept as raw text and parsed again on every formatting call.
 */
data class Notification(
    @field:b_2("id") val id: Long,
    @field:b_2("name") val name: String,
    @field:b_2("description") val description: String,
    @field:b_2("date") val date: String,
    @field:b_2("is_read") val isRead: Boolean
): Serializable {
    
    fun getFormattedDateTime(): String
    {
        val i = Date(parseIsoDate(date))
        // '*' is a quoted literal marker; splitting on it separates date-with-weekday from time,
        // e.g. "... (Mon) в 9:05".
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy (E)'*'H:mm", Locale.getDefault())
        // Fixed to GMT+3, so the device's own time zone is ignored.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+3")
        val strs = simpleDateFormat.format(i).split('*')
        return strs[0] + " в " + strs[1]
    }
}
