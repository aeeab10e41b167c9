package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.login.splash.SplashViewModel;
import prefs.PreferenceUtils;

public final class SplashViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final SplashViewModelDef INSTANCE = new SplashViewModelDef();

    public SplashViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // A new SplashViewModel per call; ApiImpl is looked up before PreferenceUtils, and each
        // cast throws ClassCastException on a mismatch.
        return new SplashViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null), (PreferenceUtils) scope.a(collections.o_2.a(PreferenceUtils.class), null, null));
    }
}
