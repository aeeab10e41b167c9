package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.invitations.newreferral.RegistrationViewModel;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RegistrationViewModelDef extends cb.j_2 implements bb.p_2 {
    public static final RegistrationViewModelDef INSTANCE = new RegistrationViewModelDef();

    public RegistrationViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new RegistrationViewModel; the cast throws ClassCastException unless
        // scope.a returns an ApiImpl for ApiImpl.class.
        return new RegistrationViewModel((ApiImpl) scope.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null));
    }
}
