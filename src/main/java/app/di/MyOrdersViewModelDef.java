package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.my.MyViewModel;

public final class MyOrdersViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final MyOrdersViewModelDef INSTANCE = new MyOrdersViewModelDef();

    public MyOrdersViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // A new MyViewModel per call, built from ApiImpl and FilterDataSource; Java evaluates the
        // two scope.a lookups left to right.
        return new MyViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null), (FilterDataSource) scope.a(collections.o_2.a(FilterDataSource.class), null, null));
    }
}
