package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import prefs.PreferenceUtils;
import app.viewmodel.MainViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilteredListViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final FilteredListViewModelDef INSTANCE = new FilteredListViewModelDef();

    public FilteredListViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Returns a MainViewModel. The three scope.a lookups run left to right in argument order:
        // PreferenceUtils, ApiImpl, then FilterDataSource.
        return new MainViewModel((PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null), (ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
