/*
 * Assembles a LoginViewModel from three scope lookups, the Android Application, the ApiImpl and
 * PreferenceUtils, passed in that order.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.app.Application;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.login.viewmodels.LoginViewModel;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginViewModelDef extends Lambda implements Function2 {
    /**
     * Single instance; invoke keeps no state between calls.
     */
    public static final LoginViewModelDef INSTANCE = new LoginViewModelDef();

    public LoginViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The holder is only null-checked, never read.
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Application is resolved like any other type, so the scope needs an Application
        // definition; without one Koin throws before ApiImpl is looked up.
        return new LoginViewModel((Application) scope.get(Reflection.getOrCreateKotlinClass(Application.class), null, null), (ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
