/*
 * Holds one notification whose JSON keys are named explicitly for Gson, and turns its ISO date
 * string into display text.
 */
package company.trud.rabota.repository.models

import app.common.parseIsoDate
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class Notification(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("date") val date: String,
    @field:SerializedName("is_read") val isRead: Boolean
): Serializable {
    
    fun getFormattedDateTime(): String
    {
        val i = Date(parseIsoDate(date))
        // The literal '*' marks where the date part ends and the time part begins. E is the
        // weekday in the default locale.
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy (E)'*'H:mm", Locale.getDefault())
        // Fixes output to GMT+3, whatever the device's zone.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+3")
        val strs = simpleDateFormat.format(i).split('*')
        // Text shaped like "dd.MM.yyyy (E)*H:mm" becomes "dd.MM.yyyy (E) в H:mm".
        return strs[0] + " в " + strs[1]
    }
}
