package app.di;

import app.common.PreferenceUtils;
import app.network.api.ApiImpl;
import company.trud.rabota.ui.blocked.BlockedViewModel;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a new BlockedViewModel on each call, resolving ApiImpl and PreferenceUtils by class from
 * the first argument. Both lookups pass two nulls. The second argument is only null-checked and
 * never used.
 */
public final class BlockedViewModelDefinition extends Lambda implements Function2 {
    public static final BlockedViewModelDefinition INSTANCE = new BlockedViewModelDefinition();

    @Override
    public Object invoke(Object object, Object parameters) {
        vc.a_2 viewModel = (vc.a_2) object;
        sc.a_2 it = (sc.a_2) parameters;
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new BlockedViewModel((ApiImpl) viewModel.a(Reflection.getOrCreateKotlinClass(ApiImpl.class), null, null), (PreferenceUtils) viewModel.a(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), null, null));
    }

    public BlockedViewModelDefinition() {
        super(2);
    }
}
