/*
 * Supplies the owner for a Koin view-model lookup by wrapping the captured fragment's own
 * ViewModelStore, so a view model found through it is scoped to that fragment rather than to its
 * activity.
 */
package company.trud.rabota.ui.orders.details;

import org.koin.androidx.viewmodel.ViewModelOwner;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

public final class OrderDetailsFragment$special$$inlined$viewModel$default$1 extends Lambda<ViewModelOwner>
        implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    public final Fragment $this_viewModel;

    public OrderDetailsFragment$special$$inlined$viewModel$default$1(Fragment fragment) {
        super(0);
        $this_viewModel = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelStoreOwner storeOwner = this.$this_viewModel;
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }
}
