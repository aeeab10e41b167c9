/*
 * Lets OrdersFragment hand one object both to TabLayoutMediator, which calls onConfigureTab for
 * each tab, and to LiveData observe for the scroll flag. Each callback forwards to a static
 * OrdersFragment method with the stored fragment.
 */
package callbacks;

import androidx.lifecycle.Observer;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import company.trud.rabota.ui.orders.OrdersFragment;

/**
 * OrdersFragment's two callbacks by index: 0 titles the tabs, 1 follows the pager's scroll flag.
 */
public final class OrdersFragmentCallbacks implements TabLayoutMediator.TabConfigurationStrategy, Observer<Boolean> {
    private final OrdersFragment fragment;
    private final int index;

    public OrdersFragmentCallbacks(OrdersFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        OrdersFragment.configureTab(fragment, tab, position);
    }

    @Override
    public void onChanged(Boolean enabled) {
        // The flag is passed on as is, null included.
        OrdersFragment.onScrollEnabledChanged(fragment, enabled);
    }
}
