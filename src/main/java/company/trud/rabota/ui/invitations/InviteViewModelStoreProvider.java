/*
 * Supplies the Koin ViewModelOwner for InviteFragment's view model by wrapping that fragment's own
 * ViewModelStore. View models resolved through it are therefore kept in that fragment's store. The
 * second ViewModelOwner argument is null. Fragment's getViewModelStore throws when the fragment is
 * detached, so invoke must run while the fragment is attached.
 */
package company.trud.rabota.ui.invitations;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class InviteViewModelStoreProvider extends Lambda<ViewModelOwner> implements Function0<ViewModelOwner> {
    public final Fragment fragment;

    @Override
    public final ViewModelOwner invoke() {
        ViewModelStoreOwner storeOwner = this.fragment;
        Intrinsics.checkNotNullParameter(storeOwner, "storeOwner");
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "storeOwner.viewModelStore");
        return new ViewModelOwner(viewModelStore, null);
    }

    public InviteViewModelStoreProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
