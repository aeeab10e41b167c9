/*
 * Creates a MyViewModel from the ApiImpl and FilterDataSource resolved in the Koin scope, the same
 * two inputs that NewOrdersViewModelDef, RecommendedViewModelDef and ReserveViewModelDef use.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.orders.filter.FilterDataSource;
import company.trud.rabota.ui.orders.my.MyViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MyOrdersViewModelDef extends Lambda implements Function2 {
    public static final MyOrdersViewModelDef INSTANCE = new MyOrdersViewModelDef();

    public MyOrdersViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        // A null receiver is rejected with an exception naming the label.
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // ApiImpl is resolved before FilterDataSource, matching the constructor's parameter order;
        // a failed lookup stops construction.
        return new MyViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (FilterDataSource) scope.get(Reflection.getOrCreateKotlinClass(FilterDataSource.class), null, null));
    }
}
