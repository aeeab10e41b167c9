package company.trud.rabota.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * One-button information dialog. Without a listener the button just closes it.
 */
public class InfoDialog extends NotRestoredDialog {

    public final String title;
    public final String message;
    public final String button;
    public OnClickListener listener;
    public AlertDialog alertDialog;

    public interface OnClickListener {
        void onClick();
    }

    /** The framework's copy after a turn or restore; it closes (NotRestoredDialog). */
    public InfoDialog() {
        this(null, null);
    }

    public InfoDialog(String title, String message, String button) {
        this.title = title;
        this.message = message;
        this.button = button;
    }

    public InfoDialog(String title, String message) {
        this(title, message, "OK");
    }

    /**
     * If bit 2 of mask is set, button counts as omitted and "OK" replaces it.
     */
    public InfoDialog(String title, String message, String button, int mask, Object marker) {
        this(title, message, (mask & 4) != 0 ? "OK" : button);
    }

    public final void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        alertDialog = new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
                .setPositiveButton(button, (dialog, which) -> {
                    if (listener != null) listener.onClick();
                })
                .create();
        return alertDialog;
    }
}
