package app.di;

import company.trud.rabota.ui.orders.OrdersScrollViewModel;

public final class OrdersScrollViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final OrdersScrollViewModelDef INSTANCE = new OrdersScrollViewModelDef();

    public OrdersScrollViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Returns the shared OrdersScrollViewModel.INSTANCE, so every requester gets the same
        // object and sees the same state.
        return OrdersScrollViewModel.INSTANCE;
    }
}
