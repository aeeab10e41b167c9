/*
 * Supplies Koin with the host activity's ViewModelStore, so a MainViewModel resolved through it is
 * the activity-level instance. requireActivity throws IllegalStateException if called while the
 * fragment is detached.
 */
package company.trud.rabota.ui.notifications;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class CheckEventStoreOwner extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    public final Fragment $this_sharedViewModel;

    public CheckEventStoreOwner(Fragment fragment) {
        super(0);
        this.$this_sharedViewModel = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelStoreOwner requireActivity = this.$this_sharedViewModel.requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }
}
