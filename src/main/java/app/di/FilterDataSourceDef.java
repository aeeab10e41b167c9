package app.di;

import company.trud.rabota.ui.orders.filter.FilterDataSource;
import prefs.PreferenceUtils;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilterDataSourceDef extends cb.j_2 implements bb.p_2 {
    public static final FilterDataSourceDef INSTANCE = new FilterDataSourceDef();

    public FilterDataSourceDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Each call creates a new FilterDataSource around the PreferenceUtils from scope.a; any
        // other result type makes the cast throw.
        return new FilterDataSource((PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }
}
