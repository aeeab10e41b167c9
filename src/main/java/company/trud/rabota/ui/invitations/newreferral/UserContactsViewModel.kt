/*
 * Reads phone numbers from the device contacts provider and publishes them grouped by contact
 * display name. fetchContacts runs the provider query on Dispatchers.IO. It then assigns the
 * resulting map back in viewModelScope, so observers see a single update per fetch.
 */
package company.trud.rabota.ui.invitations.newreferral

import android.app.Application
import android.provider.ContactsContract
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserContactsViewModel(private val app: Application) : AndroidViewModel(app) {

    /**
     * Starts as an empty map, so observers get an empty result before the first fetch finishes.
     */
    private val _contactNumbersList = MutableLiveData<Map<String, Set<String>>>(emptyMap())
    val contactNumbersList: LiveData<Map<String, Set<String>>> = _contactNumbersList

    // Groups the device's phone numbers by contact display name, without dashes and spaces
    private fun getContactNumbers(): Map<String, Set<String>> {
        val numbers: MutableMap<String, MutableSet<String>> = mutableMapOf()

        val cursor = app.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            null,
            null,
            null
        )

        // A null cursor or one with no rows yields an empty map.
        if (cursor != null && cursor.count > 0) {
            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            val nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            while (cursor.moveToNext()) {
                val name = cursor.getString(nameIndex)
                val number = cursor.getString(numberIndex)

                // Only dashes and spaces are removed, so "12-34 56" becomes "123456" while other
                // characters such as parentheses remain.
                val fixedNumber = number.replace("-", "").replace(" ", "")
                // Contacts sharing a display name are merged into one entry. Because each entry is
                // a set, a number that repeats after normalization is stored once.
                if (numbers.contains(name))
                    numbers[name]?.add(fixedNumber)
                else
                    numbers[name] = mutableSetOf(fixedNumber)
            }
        }
        // The cursor is closed even when it had no rows.
        cursor?.close()

        return numbers
    }

    fun fetchContacts() {
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { getContactNumbers() }
            // withContext returns to viewModelScope's main dispatcher, so setting value directly
            // on the main thread is allowed here.
            _contactNumbersList.value = result
        }
    }
}
