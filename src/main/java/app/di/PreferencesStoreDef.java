/*
 * Wraps the SharedPreferences resolved from the Koin scope in a PreferenceUtils, the type that
 * ApiImpl and several view models request.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;

import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PreferencesStoreDef extends Lambda implements Function2 {
    /**
     * Stateless shared instance.
     */
    public static final PreferencesStoreDef INSTANCE = new PreferencesStoreDef();

    public PreferencesStoreDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The holder is checked but never read.
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // SharedPreferences is found by type with no qualifier; MainPreferencesDef is the factory
        // in this package that yields one.
        return new PreferenceUtils((SharedPreferences) scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null));
    }
}
