/*
 * Asks for a code in a single numeric field and, on the positive button, passes the field's text
 * to the listener; the negative button only closes the dialog. The listener comes only through the
 * constructor, so the copy the framework rebuilds has none, and NotRestoredDialog closes that
 * copy.
 */
package company.trud.rabota.ui.dialogs.newphone

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import company.trud.rabota.ui.dialogs.NotRestoredDialog

/** Asks for the confirmation code sent to the new phone number. */
class ConfirmPhoneDialog(private val listener: Listener? = null) : NotRestoredDialog() {

    interface Listener {
        /**
         * code is the field's text as typed, possibly empty.
         */
        fun onPositiveClick(code: String)
    }

    companion object {
        const val TAG = "ConfirmPhoneDialog"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val etCode = EditText(requireContext()).apply {
            id = android.R.id.edit
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = "Код из СМС"
        }
        return AlertDialog.Builder(requireContext())
            .setTitle("Подтверждение номера")
            .setView(etCode)
            .setPositiveButton("Подтвердить") { _, _ -> listener?.onPositiveClick(etCode.text.toString()) }
            .setNegativeButton("Отмена", null)
            .create()
    }
}
