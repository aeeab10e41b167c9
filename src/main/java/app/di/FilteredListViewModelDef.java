/*
 * Returns a new MainViewModel assembled from three Koin lookups, PreferenceUtils, ApiImpl and
 * FilterDataSource, in that constructor order.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import prefs.PreferenceUtils;
import app.viewmodel.MainViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilteredListViewModelDef extends Lambda implements Function2 {
    public static final FilteredListViewModelDef INSTANCE = new FilteredListViewModelDef();

    public FilteredListViewModelDef() {
        // Passes arity 2 to Lambda, matching the two arguments of invoke.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Lookups run left to right, so PreferenceUtils is resolved first; if any type has no
        // definition Koin throws and no MainViewModel is created.
        return new MainViewModel((PreferenceUtils) scope.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null), (ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
