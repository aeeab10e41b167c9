/*
 * Shows a blocking wait dialog with the wait layout and no buttons, which the user cannot cancel.
 */
package company.trud.rabota.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import company.trud.rabota.R;

public final class WaitDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = requireActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_wait, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setView(view);

        Dialog dialog = builder.create();
        // Cancellation is turned off on the fragment, for back presses, and on the dialog, for
        // outside taps, so only code can dismiss it.
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
