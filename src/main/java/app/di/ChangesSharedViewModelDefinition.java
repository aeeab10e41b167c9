/*
 * Builds a ChangesSharedViewModel for Koin with no dependencies. The scope and parameters are only
 * null-checked, and a null in either throws before construction.
 */
package app.di;

import company.trud.rabota.ui.account.ChangesSharedViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ChangesSharedViewModelDefinition extends Lambda implements Function2 {
    public static final ChangesSharedViewModelDefinition INSTANCE = new ChangesSharedViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope viewModel = (Scope) object;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // viewModelModule registers this with kind Factory, so every lookup returns a fresh
        // instance rather than one shared object.
        return new ChangesSharedViewModel();
    }

    public ChangesSharedViewModelDefinition() {
        super(2);
    }
}
