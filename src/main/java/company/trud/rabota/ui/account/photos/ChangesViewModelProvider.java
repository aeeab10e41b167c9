/*
 * A zero-argument function that resolves ChangesSharedViewModel through Koin on invocation.
 * PhotoFragment calls it lazily on first access. The owner function supplies the store the
 * instance lives in, and the qualifier and parameters choose and configure the Koin definition.
 */
package company.trud.rabota.ui.account.photos;


import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import company.trud.rabota.ui.account.ChangesSharedViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ChangesViewModelProvider extends Lambda
		implements Function0 {
	public final Fragment fragment;
	public final Qualifier qualifier;
	public final Function0 owner;
	public final Function0 parameters;

	public ChangesViewModelProvider(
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
		// The owner callback is invoked inside Koin. With ChangesStoreProvider it returns the
		// activity's store, which is what lets the view model be shared.
		return KoinExtKt.getViewModel(
				ComponentCallbackExtKt.getKoin(this.fragment),
				this.qualifier, null,
				this.owner,
				Reflection.getOrCreateKotlinClass(ChangesSharedViewModel.class),
				this.parameters
		);
	}
}
