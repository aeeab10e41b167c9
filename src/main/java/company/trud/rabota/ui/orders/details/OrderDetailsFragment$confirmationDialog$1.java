package company.trud.rabota.ui.orders.details;

import android.util.Log;

import bb.a_2;

import company.trud.rabota.ui.dialogs.ConfirmationDialog;

import ta.o_2;

/**
 * Runs the given callback on a positive click. A neutral click only writes a debug log entry.
 */
public final class OrderDetailsFragment$confirmationDialog$1 implements ConfirmationDialog.OnClickListener {
    public final a_2<o_2> $doOnPositive;

    public OrderDetailsFragment$confirmationDialog$1(a_2<o_2> doOnPositive) {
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
