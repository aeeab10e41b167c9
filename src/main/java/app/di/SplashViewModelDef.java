/*
 * Creates a SplashViewModel from the ApiImpl and PreferenceUtils that the Koin scope resolves, in
 * that constructor order.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.login.splash.SplashViewModel;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class SplashViewModelDef extends Lambda implements Function2 {
    /**
     * Stateless, so one instance serves every call.
     */
    public static final SplashViewModelDef INSTANCE = new SplashViewModelDef();

    public SplashViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The holder is unused beyond its null check.
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolving ApiImpl can itself require PreferenceUtils, as AppRepositoryDef shows, so
        // PreferenceUtils may be requested twice within this one call.
        return new SplashViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
