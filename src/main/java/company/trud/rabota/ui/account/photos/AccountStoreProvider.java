/*
 * Gives Koin the owner that holds a view model: each call takes the ViewModelStore of the activity
 * hosting the fragment. View models resolved through it therefore outlive the fragment and are
 * shared across that activity.
 */
package company.trud.rabota.ui.account.photos;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import org.koin.androidx.viewmodel.ViewModelOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AccountStoreProvider extends Lambda<ViewModelOwner>
		implements Function0<ViewModelOwner> {
	public final Fragment fragment;

	public AccountStoreProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final ViewModelOwner invoke() {
		// requireActivity throws IllegalStateException when the fragment is not attached, so this
		// must run only while the fragment is attached.
		ViewModelStoreOwner activity = fragment.requireActivity();
		ViewModelStore store = activity.getViewModelStore();
		return new ViewModelOwner(store, null);
	}
}
