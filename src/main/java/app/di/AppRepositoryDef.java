package app.di;

import app.network.api.ApiImpl;
import app.network.api.ApiService;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class AppRepositoryDef extends cb.j_2 implements bb.p_2 {
    public static final AppRepositoryDef INSTANCE = new AppRepositoryDef();

    public AppRepositoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Builds the ApiImpl from an ApiService and a PreferenceUtils; the ApiService lookup runs
        // first, since Java evaluates arguments left to right.
        return new ApiImpl((ApiService) scope.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), (PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
