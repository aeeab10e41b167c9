package app.di;

import company.trud.rabota.App;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class UserTypeDef extends cb.j_2 implements bb.p_2 {
    public static final UserTypeDef INSTANCE = new UserTypeDef();

    public UserTypeDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Chooses newApi or api at call time; later isNew() changes don't replace an already
        // returned object.
        return App.Companion.getUserInfo().isNew() ? NetworkModule.newApi : NetworkModule.api;
    }
}
