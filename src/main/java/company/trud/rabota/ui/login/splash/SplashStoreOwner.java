/*
 * Supplies Koin with the fragment's own ViewModelStore, so a view model resolved with it lives and
 * is cleared with this fragment, unlike SplashSharedStoreOwner, which uses the activity's store.
 */
package company.trud.rabota.ui.login.splash;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class SplashStoreOwner extends Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    public final Fragment $this_viewModel;

    public SplashStoreOwner(Fragment fragment) {
        super(0);
        this.$this_viewModel = fragment;
    }

    @Override
    public final ViewModelOwner invoke() {
        Fragment fragment = this.$this_viewModel;
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }
}
