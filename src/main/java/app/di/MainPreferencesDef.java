package app.di;

import android.content.SharedPreferences;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MainPreferencesDef extends cb.j_2 implements bb.p_2 {
    public static final MainPreferencesDef INSTANCE = new MainPreferencesDef();

    public MainPreferencesDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Mode 0 is Context.MODE_PRIVATE; the "main_preferences" file name must stay the same or
        // previously stored values are no longer read.
        SharedPreferences sharedPreferences = q8.h_2.a(scope).getSharedPreferences("main_preferences", 0);
        b6.e_2.g(sharedPreferences, "androidContext().getShar\u2026xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }
}
