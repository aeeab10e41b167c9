package company.trud.rabota.ui.account.photos;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import hc.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Gives the host activity's ViewModelStore, so a model found there outlives this fragment and is
 * shared within the activity.
 */
public final class AccountStoreProvider extends Lambda<a_2>
		implements Function0<a_2> {
	public final Fragment fragment;

	public AccountStoreProvider(Fragment fragment) {
		super(0);
		this.fragment = fragment;
	}

	@Override
	public final a_2 invoke() {
		// Throws if the fragment is not attached, so call only after attach.
		ViewModelStoreOwner activity = fragment.requireActivity();
		ViewModelStore store = activity.getViewModelStore();
		return new a_2(store);
	}
}
