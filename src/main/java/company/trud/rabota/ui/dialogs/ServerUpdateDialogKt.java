/*
 * Shows a fixed confirmation dialog telling the user that the app must restart. Both of its
 * buttons restart the app process through ProcessPhoenix.
 */
package company.trud.rabota.ui.dialogs;

import androidx.fragment.app.Fragment;

import com.jakewharton.processphoenix.ProcessPhoenix;

public final class ServerUpdateDialogKt {
    public static final void serverUpdateDialog(Fragment fragment) {
        ConfirmationDialog dialog = new ConfirmationDialog(
                "Сервер обновлен. Требуется перезапуск",
                "Возможно потребуется перезапустить приложение более 1 раза",
                "ПЕРЕЗАПУСТИТЬ", "");
        dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onPositiveClick() {
                // The fragment's context is looked up at click time, so the fragment must still be
                // attached when the button is pressed.
                ProcessPhoenix.triggerRebirth(fragment.requireContext());
            }

            @Override
            public void onNeutralClick() {
                ProcessPhoenix.triggerRebirth(fragment.requireContext());
            }
        });
        // Cannot be closed by back or outside taps, so a button, and with it a restart, is the
        // only way out.
        dialog.setCancelable(false);
        dialog.show(fragment.getParentFragmentManager(), "restart for server");
    }
}
