/*
 * Wraps a fragment's ViewModelStore in a Koin ViewModelOwner each time invoke() is called.
 * RegistrationFragment gives it to ViewModelResolver as the owner supplier, so
 * RegistrationViewModel is kept in the fragment's own store and lasts as long as that store.
 */
package company.trud.rabota.ui.invitations.newreferral;

import org.koin.androidx.viewmodel.ViewModelOwner;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Провайдер владельца области жизни
 */
public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda<ViewModelOwner> implements kotlin.jvm.functions.Function0<ViewModelOwner> {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment2) {
        super(0);
        fragment = fragment2;
    }

    @Override
    public final ViewModelOwner invoke() {
        ViewModelStoreOwner storeOwner = fragment;
        ViewModelStore store = storeOwner.getViewModelStore();
        return new ViewModelOwner(store, null);
    }
}
