package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.avaliable.NewViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NewOrdersViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final NewOrdersViewModelDef INSTANCE = new NewOrdersViewModelDef();

    public NewOrdersViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Each call yields a new NewViewModel; ApiImpl is looked up before FilterDataSource, and
        // either cast throws ClassCastException on a mismatched type.
        return new NewViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
