/*
 * Opens the SharedPreferences file named "main_preferences" from the scope's Android Context and
 * returns it, rejecting a null result.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.SharedPreferences;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MainPreferencesDef extends Lambda implements Function2 {
    public static final MainPreferencesDef INSTANCE = new MainPreferencesDef();

    public MainPreferencesDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Mode 0 is Context.MODE_PRIVATE, so only this app's user ID can read or write the file.
        SharedPreferences sharedPreferences = ModuleExtKt.androidContext(scope).getSharedPreferences("main_preferences", 0);
        // Throws if getSharedPreferences returned null, so callers always receive a non-null
        // object.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "androidContext().getShar\u2026xt.MODE_PRIVATE\n        )");
        return sharedPreferences;
    }
}
