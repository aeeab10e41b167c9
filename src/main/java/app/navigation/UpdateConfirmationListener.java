package app.navigation;

import android.content.IntentSender;
import android.util.Log;

import company.trud.rabota.MainActivity;
import company.trud.rabota.ui.dialogs.ConfirmationDialog;

import j7.r_2;
import j7.t_2;

/**
 * Handles the update confirmation dialog. The positive button starts the update; the neutral
 * button only closes the dialog.
 */
public final class UpdateConfirmationListener implements ConfirmationDialog.OnClickListener {

    @Override
    public void onPositiveClick() {
        try {
            // b() не объявляет проверяемое исключение, которое может выбросить
            if (false) {
                throw (IntentSender.SendIntentException) null;
            }
            // Same arguments as the no-dialog path in MainActivityCallbacks.b(). On success the
            // dialog is not dismissed here.
            activity.updateManager.b(updateInfo, 1, activity, 0);
        } catch (IntentSender.SendIntentException e) {
            Log.e("123", (String) null + " " + e.getMessage());
            // Регистрируем исключение вместе с текущим потоком и временем
            r_2 controller = f7.g_2.a().a.f;
            Thread thread = Thread.currentThread();
            long currentTimeMillis = System.currentTimeMillis();
            f7.d_2.a(controller.e, new t_2(controller, currentTimeMillis, e, thread));
            // The snackbar action is NOOP, so pressing "OK" only closes the message.
            activity.getViewModel().snackbarMessage.k(new MainActivity.SnackbarMessage(
                    "Не удалось запустить процесс обновления. " +
                            "Пожалуйста зайдите в Play Market и обновите приложение",
                    MainActivity.SnackbarMessage.MessageType.ERROR, "OK", OnClickDispatcher.NOOP));
        }
    }

    @Override
    public void onNeutralClick() {
        // Only dismisses; updateInfo is not used.
        dialog.dismiss();
    }

    public final MainActivity activity;

    public final i6.a_2 updateInfo;

    public final ConfirmationDialog dialog;

    public UpdateConfirmationListener(MainActivity activity, i6.a_2 updateInfo,
                                      ConfirmationDialog dialog) {
        this.activity = activity;
        this.updateInfo = updateInfo;
        this.dialog = dialog;
    }
}
