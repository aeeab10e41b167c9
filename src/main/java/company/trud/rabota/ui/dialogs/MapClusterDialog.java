package company.trud.rabota.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.ui.orders.map.OrderMarker;

import java.util.List;

/**
 * The orders of a map cluster as a list: a tap on one hands its order to the listener, the
 * neutral button closes the list.
 */
public class MapClusterDialog extends NotRestoredDialog {
    public final List<OrderMarker> markers;
    public OnClickListener listener;

    /** The framework's copy after a turn or restore; it closes (NotRestoredDialog). */
    public MapClusterDialog() {
        this(null);
    }

    public MapClusterDialog(List<OrderMarker> markers) {
        super();
        this.markers = markers;
    }

    public interface OnClickListener {
        void onItemClick(Order order);

        void onNeutralClick();
    }

    public final void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[markers.size()];
        for (int i = 0; i < items.length; i++) {
            Order order = markers.get(i).getOrder();
            items[i] = order.getFormattedDate3() + ", " + order.getAddress();
        }
        return new AlertDialog.Builder(requireActivity())
                .setItems(items, (dialog, which) -> {
                    if (listener != null) {
                        listener.onItemClick(markers.get(which).getOrder());
                    }
                })
                .setNeutralButton(R.string.dialog_close, (dialog, which) -> {
                    if (listener != null) {
                        listener.onNeutralClick();
                    }
                })
                .create();
    }
}
