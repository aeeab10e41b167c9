package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.completed.DoneViewModel;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class DoneViewModelDefinition extends Lambda implements Function2 {
    public static final DoneViewModelDefinition INSTANCE = new DoneViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        vc.a_2 viewModel = (vc.a_2) object;
        sc.a_2 it = (sc.a_2) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Looks up ApiImpl, then FilterDataSource, by class, passing two nulls each time. The
        // lookup order matches the DoneViewModel constructor's parameters. The second invoke
        // argument is only null-checked.
        return new DoneViewModel((ApiImpl) viewModel.a(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) viewModel.a(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }

    public DoneViewModelDefinition() {
        super(2);
    }
}
