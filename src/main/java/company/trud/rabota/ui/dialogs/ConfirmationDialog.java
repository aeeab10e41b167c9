/*
 * Builds an AlertDialog from the four texts when the dialog is created and sends the positive and
 * neutral clicks to listener. The texts are final and set by the constructor, while listener can
 * be set at any time before a click, because each click handler reads it only when pressed.
 */
package company.trud.rabota.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Two-button question dialog. An empty title or neutral text leaves that part out.
 */
public class ConfirmationDialog extends NotRestoredDialog {

    public static final String TAG = "ConfirmationDialog";

    public final String title;
    public final String message;
    public final String positive;
    public final String neutral;
    /**
     * Kept only in memory, so a copy rebuilt after a restore has no listener until
     * setOnClickListener is called again.
     */
    public OnClickListener listener;

    public interface OnClickListener {
        void onPositiveClick();

        void onNeutralClick();
    }

    /** The framework's copy after a turn or restore; it closes (NotRestoredDialog). */
    public ConfirmationDialog() {
        this(null, null, null, null);
    }

    public ConfirmationDialog(String title, String message, String positive, String neutral) {
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.neutral = neutral;
    }

    public final void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message and the positive button are always set, whatever their text.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> {
                    // With no listener, the button only dismisses the dialog.
                    if (listener != null) listener.onPositiveClick();
                });
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        if (neutral != null && neutral.length() != 0) {
            builder.setNeutralButton(neutral, (dialog, which) -> {
                if (listener != null) listener.onNeutralClick();
            });
        }
        return builder.create();
    }
}
