package clicks;

import android.view.View;

import company.trud.rabota.ui.orders.OrdersFragment;

/** Click on the partner card of the orders screen. */
public final class GruzCardClickListener implements View.OnClickListener {
    private final OrdersFragment fragment;

    public GruzCardClickListener(OrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        OrdersFragment.onGruzClick(fragment, view);
    }
}
