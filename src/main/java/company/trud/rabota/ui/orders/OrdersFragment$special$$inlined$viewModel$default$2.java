package company.trud.rabota.ui.orders;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import bb.a_2;

import collections.j_2;
import collections.o_2;

public final class OrdersFragment$special$$inlined$viewModel$default$2 extends j_2 implements a_2 {
    public final a_2 $owner;
    public final Fragment $this_viewModel;
    public final tc.a_2 $qualifier;
    public final a_2 $parameters;

	@Override
	public final ViewModel invoke() {
		Fragment fragment = $this_viewModel;
        // OrdersFragment passes null for qualifier and parameters. The owner is the producer that
        // returns the fragment's own ViewModelStore.
        return r8.a_2.m(fragment, $qualifier, $owner, o_2.a(OrdersScrollViewModel.class), $parameters);
    }
	
    public OrdersFragment$special$$inlined$viewModel$default$2(Fragment fragment, tc.a_2 qualifier, a_2 owner, a_2 parameters) {
        super(0);
        this.$this_viewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }
}
