package company.trud.rabota.ui.invitations.newreferral;


import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * Кастомный резолвер для RegistrationViewModel
 */
public final class ViewModelResolver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;
    public final tc.a_2 qualifier2;
    public final kotlin.jvm.functions.Function0 owner;
    public final kotlin.jvm.functions.Function0 parameters;

    public ViewModelResolver(Fragment fragment, tc.a_2 q,
                             kotlin.jvm.functions.Function0 owner, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.fragment = fragment;
        this.qualifier2 = q;
        this.owner = owner;
        this.parameters = parameters;
    }

    /**
     * Resolves RegistrationViewModel for the fragment through Koin, using the owner supplier.
     * RegistrationFragment passes null for both qualifier and parameters, so only the fragment,
     * the owner and the class vary.
     */
    @Override
    public final ViewModel invoke() {
        Fragment fragment = this.fragment;
        tc.a_2 qualifier = this.qualifier2;
        kotlin.jvm.functions.Function0 owner = this.owner;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        return KoinExtKt.getViewModel(
                ComponentCallbackExtKt.getKoin(fragment),
                qualifier, null,
                owner,
                cb.o_2.a(RegistrationViewModel.class),
                parameters);
    }
}
