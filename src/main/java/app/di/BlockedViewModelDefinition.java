/*
 * Builds a BlockedViewModel for Koin. viewModelModule registers it with kind Factory, so each
 * lookup makes a new view model, and both of its dependencies are resolved by type from the same
 * scope.
 */
package app.di;

import prefs.PreferenceUtils;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.blocked.BlockedViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class BlockedViewModelDefinition extends Lambda implements Function2 {
    public static final BlockedViewModelDefinition INSTANCE = new BlockedViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        Scope viewModel = (Scope) object;
        ParametersHolder it = (ParametersHolder) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Both lookups pass no qualifier and no parameters, so they reach the root-scope Singleton
        // entries that appModule maps under ApiImpl and PreferenceUtils. If no mapping exists for
        // a type, get throws.
        return new BlockedViewModel((ApiImpl) viewModel.get(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (PreferenceUtils) viewModel.get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }

    public BlockedViewModelDefinition() {
        super(2);
    }
}
