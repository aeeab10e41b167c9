package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.avaliable.NewViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;

public final class NewOrdersViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NewOrdersViewModelDef INSTANCE = new NewOrdersViewModelDef();

    public NewOrdersViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Each call yields a new NewViewModel; ApiImpl is looked up before FilterDataSource, and
        // either cast throws ClassCastException on a mismatched type.
        return new NewViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null), (FilterDataSource) scope.a(collections.o_2.a(FilterDataSource.class), null, null));
    }
}
