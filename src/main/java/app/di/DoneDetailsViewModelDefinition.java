/*
 * Builds a DoneDetailsViewModel for Koin and takes its only dependency, ApiImpl, from the calling
 * scope by type. viewModelModule registers it with kind Factory.
 */
package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.completed.order.DoneDetailsViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class DoneDetailsViewModelDefinition extends Lambda implements Function2 {
    public static final DoneDetailsViewModelDefinition INSTANCE = new DoneDetailsViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope viewModel = (Scope) object;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // ApiImpl is a root-scope Singleton in appModule. Every view model made here therefore
        // shares one ApiImpl instance, while the view model itself is new on each get.
        return new DoneDetailsViewModel((ApiImpl) viewModel.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null));
    }

    public DoneDetailsViewModelDefinition() {
        super(2);
    }
}
