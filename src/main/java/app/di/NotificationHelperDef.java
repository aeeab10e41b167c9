package app.di;

import company.trud.rabota.ui.notifications.NotificationHelper;

public final class NotificationHelperDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final NotificationHelperDef INSTANCE = new NotificationHelperDef();

    public NotificationHelperDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Builds a new NotificationHelper from the Context q8.h_2.a yields, each time invoke runs.
        return new NotificationHelper(q8.h_2.a(scope));
    }
}
