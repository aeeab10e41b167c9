package app.di;

import company.trud.rabota.ui.login.LoginActViewModel;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class LoginActViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final LoginActViewModelDef INSTANCE = new LoginActViewModelDef();

    public LoginActViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // A new LoginActViewModel per call; scope.a must return a PreferenceUtils here, or the
        // cast throws ClassCastException.
        return new LoginActViewModel((PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
