package app.di;

import company.trud.rabota.App;

public final class UserTypeDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final UserTypeDef INSTANCE = new UserTypeDef();

    public UserTypeDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$single");
        b6.e_2.h(it, "it");
        // Chooses newApi or api at call time; later isNew() changes don't replace an already
        // returned object.
        return App.Companion.getUserInfo().isNew() ? NetworkModule.newApi : NetworkModule.api;
    }
}
