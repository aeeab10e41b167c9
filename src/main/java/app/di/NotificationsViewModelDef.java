package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.notifications.viewmodel.NotificationsViewModel;

public final class NotificationsViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NotificationsViewModelDef INSTANCE = new NotificationsViewModelDef();

    public NotificationsViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new NotificationsViewModel; the cast throws ClassCastException
        // unless scope.a returns an ApiImpl for ApiImpl.class.
        return new NotificationsViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null));
    }
}
