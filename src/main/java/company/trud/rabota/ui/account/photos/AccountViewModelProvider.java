/*
 * A zero-argument function that resolves the account view model through Koin when invoked.
 * PhotoFragment wraps it in a lazy delegate, so the lookup happens on first access. The owner
 * function decides which ViewModelStore keeps the instance, and the qualifier and parameters
 * select and configure the definition.
 */
package company.trud.rabota.ui.account.photos;


import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import company.trud.rabota.ui.account.AccountViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class AccountViewModelProvider extends Lambda
		implements Function0 {
	public final Fragment fragment;
	public final Qualifier qualifier;
	public final Function0 owner;
	public final Function0 parameters;

	public AccountViewModelProvider(
			Fragment fragment,
			Qualifier qualifier,
			Function0 owner,
			Function0 parameters
	) {
		super(0);
		this.fragment = fragment;
		this.qualifier = qualifier;
		this.owner = owner;
		this.parameters = parameters;
	}

	@Override
	public final ViewModel invoke() {
		// Koin is found from the fragment, and the owner callback picks the store. With
		// AccountStoreProvider that is the activity's store.
		return KoinExtKt.getViewModel(
				ComponentCallbackExtKt.getKoin(fragment),
				qualifier, null,
				owner,
				Reflection.getOrCreateKotlinClass(AccountViewModel.class),
				parameters
		);
	}
}
