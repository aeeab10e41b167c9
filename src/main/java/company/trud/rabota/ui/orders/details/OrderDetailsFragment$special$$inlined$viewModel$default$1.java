package company.trud.rabota.ui.orders.details;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

/**
 * Wraps this fragment's own ViewModelStore, so the view model is scoped to the fragment.
 */
public final class OrderDetailsFragment$special$$inlined$viewModel$default$1 extends Lambda<hc.a_2>
        implements kotlin.jvm.functions.Function0<hc.a_2> {
    public final Fragment $this_viewModel;

    public OrderDetailsFragment$special$$inlined$viewModel$default$1(Fragment fragment) {
        super(0);
        $this_viewModel = fragment;
    }

    @Override
    public final hc.a_2 invoke() {
        ViewModelStoreOwner storeOwner = this.$this_viewModel;
        // Fragment.getViewModelStore() throws if the fragment is detached, so only invoke while it
        // is attached.
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        return new hc.a_2(viewModelStore);
    }
}
