package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.payments.PaymentsViewModel;

public final class PaymentsViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final PaymentsViewModelDef INSTANCE = new PaymentsViewModelDef();

    public PaymentsViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new PaymentsViewModel; the cast throws ClassCastException unless
        // scope.a returns an ApiImpl.
        return new PaymentsViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null));
    }
}
