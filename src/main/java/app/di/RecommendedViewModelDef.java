package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.recommended.RecommendedViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RecommendedViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final RecommendedViewModelDef INSTANCE = new RecommendedViewModelDef();

    public RecommendedViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Each call yields a new RecommendedViewModel; ApiImpl is looked up before
        // FilterDataSource, and either cast throws ClassCastException on a mismatch.
        return new RecommendedViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
