/*
 * Listener for a MapDialog. Its positive button opens the order-details screen with the order id
 * and the MY_TAB metric source, and its neutral button does nothing.
 */
package company.trud.rabota.ui.orders.my;

import android.os.Bundle;

import androidx.navigation.ActivityKt;

import company.trud.rabota.R;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.ui.dialogs.MapDialog;

public final class MyMapFragment$showDialog$1$1 implements MapDialog.OnClickListener {
    public final MapDialog $this_apply;

    public MyMapFragment$showDialog$1$1(MapDialog dialog) {
        this.$this_apply = dialog;
    }

    @Override
    public void onPositiveClick(long orderId) {
        Bundle args = new Bundle();
        args.putLong("id", orderId);
        args.putString("from", MetricSource.MY_TAB.getSource());
        // The nav controller is found through the dialog's own activity, so a click that arrives
        // after the dialog is detached causes no navigation.
        if (this.$this_apply.getActivity() != null)
            ActivityKt.findNavController(this.$this_apply.getActivity(), R.id.nav_host_fragment).navigate(R.id.nav_details, args, null);
    }

    @Override
    public void onNeutralClick() {
    }
}
