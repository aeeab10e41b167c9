/*
 * Supplies a new WaitDialog each time invoke() runs; RegistrationFragment hands the shared
 * INSTANCE to a Kotlin lazy, so the fragment builds one dialog and reuses it.
 */
package company.trud.rabota.ui.invitations.newreferral;

import company.trud.rabota.ui.dialogs.WaitDialog;

/**
 * Фабрика диалога ожидания
 */
public final class LockDialogFactory extends kotlin.jvm.internal.Lambda<WaitDialog> implements kotlin.jvm.functions.Function0<WaitDialog> {
    public static final LockDialogFactory INSTANCE = new LockDialogFactory();

    public LockDialogFactory() {
        super(0);
    }

    @Override
    public final WaitDialog invoke() {
        return new WaitDialog();
    }
}
