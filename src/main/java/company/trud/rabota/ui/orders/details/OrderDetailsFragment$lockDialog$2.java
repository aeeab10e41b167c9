/*
 * Zero-argument factory that builds a new WaitDialog on every invocation; the shared INSTANCE
 * holds no state, so one instance serves all callers.
 */
package company.trud.rabota.ui.orders.details;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import company.trud.rabota.ui.dialogs.WaitDialog;

public final class OrderDetailsFragment$lockDialog$2 extends Lambda<WaitDialog>
        implements Function0<WaitDialog> {
    public static final OrderDetailsFragment$lockDialog$2 INSTANCE = new OrderDetailsFragment$lockDialog$2();

    public OrderDetailsFragment$lockDialog$2() {
        super(0);
    }

    @Override
    public final WaitDialog invoke() {
        return new WaitDialog();
    }
}
