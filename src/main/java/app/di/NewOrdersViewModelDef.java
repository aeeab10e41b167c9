/*
 * Provides a NewViewModel built from two scope lookups, ApiImpl then FilterDataSource, with a new
 * instance on each invocation.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.avaliable.NewViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NewOrdersViewModelDef extends Lambda implements Function2 {
    /**
     * One shared stateless instance.
     */
    public static final NewOrdersViewModelDef INSTANCE = new NewOrdersViewModelDef();

    public NewOrdersViewModelDef() {
        // Two arguments: scope and parameters.
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // FilterDataSource is taken from the scope, not built here, so this view model gets
        // whichever instance the scope hands out for that type.
        return new NewViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
