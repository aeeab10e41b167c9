package company.trud.rabota.ui.login.splash;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.internal.Lambda;

import hc.a_2;

/**
 * Gives the fragment's own ViewModelStore, so SplashViewModel is tied to this fragment rather than
 * to the activity.
 */
public final class SplashStoreOwner extends Lambda<a_2> implements kotlin.jvm.functions.Function0<a_2> {
    public final Fragment $this_viewModel;

    public SplashStoreOwner(Fragment fragment) {
        super(0);
        this.$this_viewModel = fragment;
    }

    @Override
    public final a_2 invoke() {
        Fragment fragment = this.$this_viewModel;
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        return new a_2(viewModelStore);
    }
}
