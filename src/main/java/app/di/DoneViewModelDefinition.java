/*
 * Builds a DoneViewModel for Koin from two dependencies that it looks up by type in the calling
 * scope: ApiImpl and FilterDataSource. viewModelModule maps it under DoneViewModel with kind
 * Factory.
 */
package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.completed.DoneViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DoneViewModelDefinition extends Lambda implements Function2 {
    public static final DoneViewModelDefinition INSTANCE = new DoneViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope viewModel = (Scope) object;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both types are Singleton entries in appModule, so successive DoneViewModel instances
        // share the same ApiImpl and FilterDataSource. The parameters holder is not read, so any
        // arguments given at lookup are ignored.
        return new DoneViewModel((ApiImpl) viewModel.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) viewModel.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }

    public DoneViewModelDefinition() {
        super(2);
    }
}
