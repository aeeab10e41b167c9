package app.di;

import android.content.SharedPreferences;

import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PreferencesStoreDef extends cb.j_2 implements bb.p_2 {
    public static final PreferencesStoreDef INSTANCE = new PreferencesStoreDef();

    public PreferencesStoreDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Wraps whatever SharedPreferences scope.a returns for SharedPreferences.class; the cast
        // throws ClassCastException if another type comes back.
        return new PreferenceUtils((SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
