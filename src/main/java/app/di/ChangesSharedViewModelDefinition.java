package app.di;

import company.trud.rabota.ui.account.ChangesSharedViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangesSharedViewModelDefinition extends Lambda implements Function2 {
    public static final ChangesSharedViewModelDefinition INSTANCE = new ChangesSharedViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        vc.a_2 viewModel = (vc.a_2) object;
        sc.a_2 it = (sc.a_2) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Neither argument feeds the result. After the null checks, a fresh ChangesSharedViewModel
        // is returned on every call.
        return new ChangesSharedViewModel();
    }

    public ChangesSharedViewModelDefinition() {
        super(2);
    }
}
