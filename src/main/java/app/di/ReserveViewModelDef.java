package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.reserved.ReserveViewModel;

public final class ReserveViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final ReserveViewModelDef INSTANCE = new ReserveViewModelDef();

    public ReserveViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Each call yields a new ReserveViewModel; ApiImpl is looked up before FilterDataSource,
        // and either cast throws ClassCastException on a mismatched type.
        return new ReserveViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null), (FilterDataSource) scope.a(collections.o_2.a(FilterDataSource.class), null, null));
    }
}
