package app.di;

import company.trud.rabota.ui.login.LoginActViewModel;
import prefs.PreferenceUtils;

public final class LoginActViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final LoginActViewModelDef INSTANCE = new LoginActViewModelDef();

    public LoginActViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // A new LoginActViewModel per call; scope.a must return a PreferenceUtils here, or the
        // cast throws ClassCastException.
        return new LoginActViewModel((PreferenceUtils) scope.a(collections.o_2.a(PreferenceUtils.class), null, null));
    }
}
