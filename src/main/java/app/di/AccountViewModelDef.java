package app.di;

import app.network.api.ApiImpl;
import company.trud.rabota.ui.account.AccountViewModel;

public final class AccountViewModelDef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    public static final AccountViewModelDef INSTANCE = new AccountViewModelDef();

    public AccountViewModelDef() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        vc.a_2 scope = (vc.a_2) receiver;
        sc.a_2 it = (sc.a_2) parameters;
        b6.e_2.h(scope, "$this$viewModel");
        b6.e_2.h(it, "it");
        // Every call builds a new AccountViewModel; the cast throws ClassCastException unless
        // scope.a returns an ApiImpl.
        return new AccountViewModel((ApiImpl) scope.a(collections.o_2.a(ApiImpl.class), null, null));
    }
}
