package company.trud.rabota.ui.dialogs.newphone

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.MaskFormatWatcher

/** Asks for the new phone number; the listener gets it unformatted (+7XXXXXXXXXX). */
class NewPhoneDialog(private val listener: Listener? = null) : DialogFragment() {

    interface Listener {
        fun onPositiveClick(phone: String)
    }

    companion object {
        const val TAG = "NewPhoneDialog"
    }

    /** The framework's copy after the screen turns or the process is restored has no listener: it closes. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val phoneWatcher = MaskFormatWatcher(MaskImpl.createTerminated(PredefinedSlots.RUS_PHONE_NUMBER))
        val etPhone = EditText(requireContext()).apply {
            id = android.R.id.edit
            inputType = InputType.TYPE_CLASS_PHONE
        }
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
