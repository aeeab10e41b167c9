package app.di;

import android.app.Application;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.login.viewmodels.LoginViewModel;
import prefs.PreferenceUtils;

public final class LoginViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final LoginViewModelDef INSTANCE = new LoginViewModelDef();

    public LoginViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Needs the Application as well as ApiImpl and PreferenceUtils; the three lookups run in
        // argument order, and each cast throws on a mismatch.
        return new LoginViewModel((Application) scope.a(collections.o_2.a(Application.class), null, null), (ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null), (PreferenceUtils) scope.a(collections.o_2.a(PreferenceUtils.class), null, null));
    }
}
