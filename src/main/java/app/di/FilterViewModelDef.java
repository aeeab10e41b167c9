/*
 * Makes a FilterViewModel around the FilterDataSource resolved from the Koin scope;
 * FilterDataSourceDef is the factory in this package that builds that type.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.filter.FilterViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class FilterViewModelDef extends Lambda implements Function2 {
    /**
     * Single stateless instance reused for every call.
     */
    public static final FilterViewModelDef INSTANCE = new FilterViewModelDef();

    public FilterViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        // The parameter holder is checked for null but never read, so parameters passed at
        // injection have no effect.
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new FilterViewModel((FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
