package app.di;

import company.trud.rabota.ui.orders.filter.FilterDataSource;
import prefs.PreferenceUtils;

public final class FilterDataSourceDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final FilterDataSourceDef INSTANCE = new FilterDataSourceDef();

    public FilterDataSourceDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Each call creates a new FilterDataSource around the PreferenceUtils from scope.a; any
        // other result type makes the cast throw.
        return new FilterDataSource((PreferenceUtils) scope.a(collections.o_2.a(PreferenceUtils.class), null, null));
    }
}
