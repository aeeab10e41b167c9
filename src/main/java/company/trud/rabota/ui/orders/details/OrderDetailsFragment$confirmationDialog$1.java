/*
 * Adapts a confirmation dialog's clicks: a positive click runs the callback given to the
 * constructor, while a neutral click only writes a debug log line and runs no callback.
 */
package company.trud.rabota.ui.orders.details;

import android.util.Log;

import kotlin.jvm.functions.Function0;

import company.trud.rabota.ui.dialogs.ConfirmationDialog;

import kotlin.Unit;

public final class OrderDetailsFragment$confirmationDialog$1 implements ConfirmationDialog.OnClickListener {
    public final Function0<Unit> $doOnPositive;

    public OrderDetailsFragment$confirmationDialog$1(Function0<Unit> doOnPositive) {
        $doOnPositive = doOnPositive;
    }

    @Override
    public void onPositiveClick() {
        $doOnPositive.invoke();
    }

    @Override
    public void onNeutralClick() {
        Log.d("123", "neutral");
    }
}
