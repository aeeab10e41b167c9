/*
 * Asks for a phone number in a field that a decoro mask for Russian numbers formats while the user
 * types. On the positive button the listener gets the digits from the mask without its formatting,
 * and the negative button only closes the dialog.
 */
package company.trud.rabota.ui.dialogs.newphone

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import company.trud.rabota.ui.dialogs.NotRestoredDialog
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/** Asks for the new phone number; the listener gets it unformatted (+7XXXXXXXXXX). */
class NewPhoneDialog(private val listener: Listener? = null) : NotRestoredDialog() {

    interface Listener {
        fun onPositiveClick(phone: String)
    }

    companion object {
        const val TAG = "NewPhoneDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A terminated mask accepts no input past its last slot.
        val phoneWatcher = MaskFormatWatcher(MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER))
        val etPhone = EditText(requireContext()).apply {
            id = android.R.id.edit
            inputType = InputType.TYPE_CLASS_PHONE
        }
        // Writes the mask's current text into the field at once instead of waiting for the first
        // keystroke.
        phoneWatcher.installOnAndFill(etPhone)
        return AlertDialog.Builder(requireContext())
            .setTitle("Новый номер телефона")
            .setView(etPhone)
            .setPositiveButton("Получить код") { _, _ ->
                listener?.onPositiveClick(phoneWatcher.mask.toUnformattedString())
            }
            .setNegativeButton("Отмена", null)
            .create()
    }
}
