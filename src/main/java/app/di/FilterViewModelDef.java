package app.di;

import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.filter.FilterViewModel;

public final class FilterViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final FilterViewModelDef INSTANCE = new FilterViewModelDef();

    public FilterViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new FilterViewModel; the cast throws ClassCastException unless
        // scope.a returns a FilterDataSource for FilterDataSource.class.
        return new FilterViewModel((FilterDataSource) scope.a(collections.o_2.a(FilterDataSource.class), null, null));
    }
}
