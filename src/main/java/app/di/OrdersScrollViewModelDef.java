/*
 * Hands Koin the OrdersScrollViewModel singleton held in its INSTANCE field instead of
 * constructing anything.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.ui.orders.OrdersScrollViewModel;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class OrdersScrollViewModelDef extends Lambda implements Function2 {
    public static final OrdersScrollViewModelDef INSTANCE = new OrdersScrollViewModelDef();

    public OrdersScrollViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Every resolution gets the same object, so all callers share one view model regardless of
        // scope; nothing is resolved from the scope.
        return OrdersScrollViewModel.INSTANCE;
    }
}
