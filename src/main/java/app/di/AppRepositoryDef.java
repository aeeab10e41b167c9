package app.di;

import app.network.api.ApiImpl;
import api.ApiService;
import prefs.PreferenceUtils;

public final class AppRepositoryDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final AppRepositoryDef INSTANCE = new AppRepositoryDef();

    public AppRepositoryDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Builds the ApiImpl from an ApiService and a PreferenceUtils; the ApiService lookup runs
        // first, since Java evaluates arguments left to right.
        return new ApiImpl((ApiService) scope.a(collections.o_2.a(ApiService.class), null, null), (PreferenceUtils) scope.a(collections.o_2.a(PreferenceUtils.class), null, null));
    }
}
