/*
 * Provides a LocationSourceImpl for Koin, built on the Android Context registered with the scope;
 * no other dependency is resolved.
 */
package app.di;

import org.koin.android.ext.koin.ModuleExtKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.location.LocationSourceImpl;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ImageLoaderDef extends Lambda implements Function2 {
    public static final ImageLoaderDef INSTANCE = new ImageLoaderDef();

    public ImageLoaderDef() {
        // Arity 2 for the scope and parameter arguments.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        // Null checks run first, so a missing receiver or holder fails before androidContext is
        // asked for the Context.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns a LocationSourceImpl built from the Context that androidContext yields for this scope.
        return new LocationSourceImpl(ModuleExtKt.androidContext(scope));
    }
}
