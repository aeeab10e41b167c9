package company.trud.rabota.ui.invitations.newreferral;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Провайдер владельца области жизни
 */
public final class ViewModelStoreProvider extends kotlin.jvm.internal.Lambda<hc.a_2> implements kotlin.jvm.functions.Function0<hc.a_2> {
    public final Fragment fragment;

    public ViewModelStoreProvider(Fragment fragment2) {
        super(0);
        fragment = fragment2;
    }

    /**
     * The store is read here, not in the constructor, because the provider is created in the
     * fragment's constructor and getViewModelStore throws IllegalStateException while the fragment
     * is unattached.
     */
    @Override
    public final hc.a_2 invoke() {
        ViewModelStoreOwner storeOwner = fragment;
        ViewModelStore store = storeOwner.getViewModelStore();
        return new hc.a_2(store);
    }
}
