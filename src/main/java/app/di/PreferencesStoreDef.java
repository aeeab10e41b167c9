package app.di;

import android.content.SharedPreferences;

import prefs.PreferenceUtils;

public final class PreferencesStoreDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final PreferencesStoreDef INSTANCE = new PreferencesStoreDef();

    public PreferencesStoreDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Wraps whatever SharedPreferences scope.a returns for SharedPreferences.class; the cast
        // throws ClassCastException if another type comes back.
        return new PreferenceUtils((SharedPreferences) scope.a(collections.o_2.a(SharedPreferences.class), null, null));
    }
}
