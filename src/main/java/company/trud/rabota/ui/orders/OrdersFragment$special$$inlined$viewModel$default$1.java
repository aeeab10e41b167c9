package company.trud.rabota.ui.orders;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

import hc.a_2;

public final class OrdersFragment$special$$inlined$viewModel$default$1 extends Lambda<a_2> implements kotlin.jvm.functions.Function0<a_2> {
    public final Fragment $this_viewModel;

	/**
	 * Supplies this fragment's own ViewModelStore, so the view model is scoped to the fragment
	 * rather than to its activity.
	 */
	@Override
	public final a_2 invoke() {
		ViewModelStoreOwner store = $this_viewModel;
		ViewModelStore viewModelStore = store.getViewModelStore();
        return new a_2(viewModelStore);
    }
	
    public OrdersFragment$special$$inlined$viewModel$default$1(Fragment fragment) {
        super(0);
        this.$this_viewModel = fragment;
    }
}
