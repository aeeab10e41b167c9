/*
 * Creates a new WaitDialog on each invoke; the fragment passes the shared INSTANCE to a lazy
 * delegate, which gives each fragment exactly one dialog.
 */
package company.trud.rabota.ui.orders.completed.order;

import company.trud.rabota.ui.dialogs.WaitDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LockDialogProvider extends Lambda<WaitDialog> implements Function0<WaitDialog> {
    public static final LockDialogProvider INSTANCE = new LockDialogProvider();

    public LockDialogProvider() {
        super(0);
    }

    @Override
    public final WaitDialog invoke() {
        return new WaitDialog();
    }
}
