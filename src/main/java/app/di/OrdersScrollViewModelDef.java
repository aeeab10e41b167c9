package app.di;

import company.trud.rabota.ui.orders.OrdersScrollViewModel;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class OrdersScrollViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final OrdersScrollViewModelDef INSTANCE = new OrdersScrollViewModelDef();

    public OrdersScrollViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Returns the shared OrdersScrollViewModel.INSTANCE, so every requester gets the same
        // object and sees the same state.
        return OrdersScrollViewModel.INSTANCE;
    }
}
