/*
 * Lazy initializer that, on invoke, resolves SplashViewModel from the fragment's Koin instance
 * using the stored qualifier, owner function and parameters. SplashFragment hands it
 * SplashStoreOwner, so the instance is kept in the fragment's own store. It also passes a null
 * qualifier and null parameters, so the unqualified definition is used with no arguments.
 */
package company.trud.rabota.ui.login.splash;

import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Lambda;

public final class SplashViewModelProvider extends Lambda implements Function0 {
    public final Fragment $this_viewModel;
    public final Qualifier $qualifier;
    public final Function0 $owner;
    public final Function0 $parameters;

    public SplashViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 owner, Function0 parameters) {
        super(0);
        this.$this_viewModel = fragment;
        this.$qualifier = qualifier;
        this.$owner = owner;
        this.$parameters = parameters;
    }

    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.$this_viewModel;
        Qualifier qualifier = this.$qualifier;
        Function0 owner = this.$owner;
        Function0 parameters = this.$parameters;
        return KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(fragment), qualifier, null, owner, Reflection.getOrCreateKotlinClass(SplashViewModel.class), parameters);
    }
}
