/*
 * Handles the two buttons of the update confirmation dialog. The positive button starts the Play
 * update flow for the stored update info, and the neutral button dismisses the dialog. The
 * activity, the info and the dialog are fixed at construction.
 */
package app.navigation;

import android.content.IntentSender;
import android.util.Log;

import company.trud.rabota.MainActivity;
import company.trud.rabota.ui.dialogs.ConfirmationDialog;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class UpdateConfirmationListener implements ConfirmationDialog.OnClickListener {

    @Override
    public void onPositiveClick() {
        try {
            // Same arguments as the no-dialog path in MainActivityCallbacks.onSuccess. On success the
            // dialog is not dismissed here.
            activity.updateManager.startUpdateFlowForResult(updateInfo, 1, activity, 0);
        } catch (IntentSender.SendIntentException e) {
            // The log tag is "123", and the message is the literal text "null" followed by a space
            // and the exception message.
            Log.e("123", (String) null + " " + e.getMessage());
            // Регистрируем исключение вместе с текущим потоком и временем
            FirebaseCrashlytics.getInstance().recordException(e);
            // The failure is also shown as an error snackbar whose OK action is
            // OnClickDispatcher.NOOP, so the click only closes the snackbar.
            activity.getViewModel().snackbarMessage.setValue(new MainActivity.SnackbarMessage(
                    "Не удалось запустить процесс обновления. " +
                            "Пожалуйста зайдите в Play Market и обновите приложение",
                    MainActivity.SnackbarMessage.MessageType.ERROR, "OK", OnClickDispatcher.NOOP));
        }
    }

    @Override
    public void onNeutralClick() {
        dialog.dismiss();
    }

    public final MainActivity activity;

    public final AppUpdateInfo updateInfo;

    public final ConfirmationDialog dialog;

    public UpdateConfirmationListener(MainActivity activity, AppUpdateInfo updateInfo,
                                      ConfirmationDialog dialog) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.dialog = dialog;
    }
}
