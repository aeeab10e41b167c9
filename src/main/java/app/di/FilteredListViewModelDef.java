package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import prefs.PreferenceUtils;
import app.viewmodel.MainViewModel;

public final class FilteredListViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final FilteredListViewModelDef INSTANCE = new FilteredListViewModelDef();

    public FilteredListViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Returns a MainViewModel. The three scope.a lookups run left to right in argument order:
        // PreferenceUtils, ApiImpl, then FilterDataSource.
        return new MainViewModel((PreferenceUtils) scope.a(collections.o_2.a(PreferenceUtils.class), null, null), (ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null), (FilterDataSource) scope.a(collections.o_2.a(FilterDataSource.class), null, null));
    }
}
