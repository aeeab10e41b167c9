package company.trud.rabota.ui.account;

import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import bb.a_2;

import collections.j_2;

/**
 * Resolves ChangesSharedViewModel the same way. AccountFragment passes null qualifier and
 * parameters, with ChangesStoreProvider as owner.
 */
public final class ChangesViewModelProvider extends j_2<ViewModel> implements a_2<ViewModel>
{
    public final Fragment sharedFragment;
    public final Qualifier qualifierArg;
    public final a_2 ownerArg;
    public final a_2 parametersArg;

    @Override
    public final ViewModel invoke() {
        return KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(this.sharedFragment), this.qualifierArg, null, this.ownerArg, Reflection.getOrCreateKotlinClass(ChangesSharedViewModel.class), this.parametersArg);
    }

    public ChangesViewModelProvider(final Fragment sharedFragment, final Qualifier qualifierArg, final a_2<? extends hc.a_2> ownerArg, final a_2 parametersArg) {
        super(0);
        this.sharedFragment = sharedFragment;
        this.qualifierArg = qualifierArg;
        this.ownerArg = ownerArg;
        this.parametersArg = parametersArg;
    }
}
