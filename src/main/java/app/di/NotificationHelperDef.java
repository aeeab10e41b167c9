package app.di;

import company.trud.rabota.ui.notifications.NotificationHelper;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class NotificationHelperDef extends cb.j_2 implements bb.p_2 {
    public static final NotificationHelperDef INSTANCE = new NotificationHelperDef();

    public NotificationHelperDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope scope = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Builds a new NotificationHelper from the Context androidContext yields, each time invoke runs.
        return new NotificationHelper(q8.h_2.a(scope));
    }
}
