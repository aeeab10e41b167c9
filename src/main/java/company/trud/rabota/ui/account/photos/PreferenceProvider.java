/*
 * Resolves the PreferenceUtils instance from Koin's root scope when invoked, so the result is not
 * tied to the fragment or activity lifecycle. The Koin instance is found through the given
 * ComponentCallbacks. PhotoFragment passes itself with no qualifier and no parameters, so the
 * unqualified definition is used.
 */
package company.trud.rabota.ui.account.photos;

import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;

import android.content.ComponentCallbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import prefs.PreferenceUtils;

public final class PreferenceProvider extends Lambda
		implements Function0 {
	public final ComponentCallbacks callbacks;
	public final Qualifier qualifier;
	public final Function0 parameters;

	public PreferenceProvider(
			ComponentCallbacks callbacks,
			Qualifier qualifier,
			Function0 parameters
	) {
		super(0);
		this.callbacks = callbacks;
		this.qualifier = qualifier;
		this.parameters = parameters;
	}

	@Override
	public final Object invoke() {
		return ComponentCallbackExtKt.getKoin(callbacks).getScopeRegistry().getRootScope().get(
				Reflection.getOrCreateKotlinClass(PreferenceUtils.class),
				qualifier,
				parameters
		);
	}
}
