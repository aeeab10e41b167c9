package company.trud.rabota.ui.invitations.newreferral;

import org.koin.core.qualifier.Qualifier;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.android.ext.android.ComponentCallbackExtKt;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * Кастомный резолвер для RegistrationViewModel
 */
public final class ViewModelResolver extends cb.j_2 implements bb.a_2 {
    public final Fragment fragment;
    public final Qualifier qualifier2;
    public final bb.a_2 owner;
    public final bb.a_2 parameters;

    public ViewModelResolver(Fragment fragment, Qualifier q,
                             bb.a_2 owner, bb.a_2 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier2 = q;
        this.owner = owner;
        this.parameters = parameters;
    }

    /**
     * Resolves RegistrationViewModel for the fragment through r8.a_2.m, using the owner supplier.
     * RegistrationFragment passes null for both qualifier and parameters, so only the fragment,
     * the owner and the class vary.
     */
    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        Qualifier qualifier = this.qualifier2;
        bb.a_2 owner = this.owner;
        bb.a_2 parameters = this.parameters;
        return KoinExtKt.getViewModel(
                ComponentCallbackExtKt.getKoin(fragment),
                qualifier,
                null,
                owner,
                cb.o_2.a(RegistrationViewModel.class),
                parameters);
    }
}
