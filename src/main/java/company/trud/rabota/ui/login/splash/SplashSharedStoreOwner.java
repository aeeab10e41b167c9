/*
 * Supplies Koin with the host activity's ViewModelStore, so a view model resolved with it is
 * shared by the activity and its fragments rather than tied to one fragment.
 */
package company.trud.rabota.ui.login.splash;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class SplashSharedStoreOwner extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    public final Fragment $this_sharedViewModel;

    public SplashSharedStoreOwner(Fragment fragment) {
        super(0);
        this.$this_sharedViewModel = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        // requireActivity throws IllegalStateException when the fragment is detached, so invoke is
        // only valid while it is attached.
        ViewModelStoreOwner requireActivity = this.$this_sharedViewModel.requireActivity();
        ViewModelStore viewModelStore = requireActivity.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }
}
