package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.invitations.newreferral.RegistrationViewModel;

public final class RegistrationViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final RegistrationViewModelDef INSTANCE = new RegistrationViewModelDef();

    public RegistrationViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new RegistrationViewModel; the cast throws ClassCastException unless
        // scope.a returns an ApiImpl for ApiImpl.class.
        return new RegistrationViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null));
    }
}
