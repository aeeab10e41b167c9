/*
 * Builds the ApiImpl that many view model factories in this package request, by resolving an
 * ApiService and a PreferenceUtils from the Koin scope and passing both to its constructor.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiImpl;
import app.network.api.ApiService;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AppRepositoryDef extends Lambda implements Function2 {
    public static final AppRepositoryDef INSTANCE = new AppRepositoryDef();

    public AppRepositoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups use no qualifier and no parameters, so each resolves the definition
        // registered for its type; Koin throws if either type has none.
        return new ApiImpl((ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
