package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.my.MyViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MyOrdersViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final MyOrdersViewModelDef INSTANCE = new MyOrdersViewModelDef();

    public MyOrdersViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // A new MyViewModel per call, built from ApiImpl and FilterDataSource; Java evaluates the
        // two scope.a lookups left to right.
        return new MyViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
