/*
 * Builds a PaymentsViewModel on top of the ApiImpl looked up in the Koin scope that is resolving
 * it.
 */
package app.di;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.payments.PaymentsViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class PaymentsViewModelDef extends Lambda implements Function2 {
    public static final PaymentsViewModelDef INSTANCE = new PaymentsViewModelDef();

    public PaymentsViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The receiver is cast to Scope; any other type throws ClassCastException.
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // The cast assumes the definition registered for ApiImpl returns that exact type;
        // AppRepositoryDef constructs it directly.
        return new PaymentsViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null));
    }
}
