/*
 * Produces a LoginActViewModel that depends only on PreferenceUtils, fetched from the Koin scope
 * that invokes this factory.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.ui.login.LoginActViewModel;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginActViewModelDef extends Lambda implements Function2 {
    public static final LoginActViewModelDef INSTANCE = new LoginActViewModelDef();

    public LoginActViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The receiver is the Scope in which the view model is being resolved.
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolving PreferenceUtils can pull in its own dependencies; PreferencesStoreDef, for
        // one, needs a SharedPreferences.
        return new LoginActViewModel((PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
