package app.di;

import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.filter.FilterViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilterViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final FilterViewModelDef INSTANCE = new FilterViewModelDef();

    public FilterViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new FilterViewModel; the cast throws ClassCastException unless
        // scope.a returns a FilterDataSource for FilterDataSource.class.
        return new FilterViewModel((FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
