package company.trud.rabota.ui.account;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import collections.j_2;

import hc.a_2;

/**
 * requireActivity throws if the fragment is not attached. The store comes from the host activity,
 * not from this fragment.
 */
public final class ChangesStoreProvider extends j_2<a_2> implements bb.a_2<a_2>
{
    public final Fragment sharedFragment;

    @Override
    public final a_2 invoke() {
        ViewModelStoreOwner storeOwner = this.sharedFragment.requireActivity();
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        return new a_2(viewModelStore);
    }

    public ChangesStoreProvider(final Fragment sharedFragment) {
        super(0);
        this.sharedFragment = sharedFragment;
    }
}
