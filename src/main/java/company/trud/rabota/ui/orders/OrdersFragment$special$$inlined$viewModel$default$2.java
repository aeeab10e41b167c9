package company.trud.rabota.ui.orders;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import bb.a_2;

import collections.j_2;
import collections.o_2;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

public final class OrdersFragment$special$$inlined$viewModel$default$2 extends j_2 implements a_2 {
    public final a_2 $owner;
    public final Fragment $this_viewModel;
    public final Qualifier $qualifier;
    public final a_2 $parameters;

	@Override
	public final ViewModel invoke() {
		Fragment fragment = $this_viewModel;
        // OrdersFragment passes null for qualifier and parameters. The owner is the producer that
        // returns the fragment's own ViewModelStore.
        return ViewModelStoreOwnerExtKt.getViewModel(fragment, $qualifier, o_2.a(OrdersScrollViewModel.class), $parameters);
    }
	
    public OrdersFragment$special$$inlined$viewModel$default$2(Fragment fragment, Qualifier qualifier, a_2 owner, a_2 parameters) {
        super(0);
        this.$this_viewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }
}
