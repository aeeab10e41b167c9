/*
 * Supplies the view-model owner for the orders screen: when invoked, it reads the captured
 * fragment's ViewModelStore and wraps it in a Koin ViewModelOwner whose second argument is null.
 */
package company.trud.rabota.ui.orders;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class OrdersFragment$special$$inlined$viewModel$default$1 extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    public final Fragment $this_viewModel;

	@Override
	public final ViewModelOwner invoke() {
		ViewModelStoreOwner store = $this_viewModel;
		ViewModelStore viewModelStore = store.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }
	
    public OrdersFragment$special$$inlined$viewModel$default$1(Fragment fragment) {
        // super(0) sets the lambda's arity, so invoke takes no arguments.
        super(0);
        this.$this_viewModel = fragment;
    }
}
