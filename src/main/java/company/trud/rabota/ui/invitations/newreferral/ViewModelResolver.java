package company.trud.rabota.ui.invitations.newreferral;


import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/**
 * Кастомный резолвер для RegistrationViewModel
 */
public final class ViewModelResolver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Fragment fragment;
    public final Qualifier qualifier2;
    public final kotlin.jvm.functions.Function0 owner;
    public final kotlin.jvm.functions.Function0 parameters;

    public ViewModelResolver(Fragment fragment, Qualifier q,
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
        Qualifier qualifier = this.qualifier2;
        kotlin.jvm.functions.Function0 owner = this.owner;
        kotlin.jvm.functions.Function0 parameters = this.parameters;
        return KoinExtKt.getViewModel(
                ComponentCallbackExtKt.getKoin(fragment),
                qualifier, null,
                owner,
                Reflection.getOrCreateKotlinClass(RegistrationViewModel.class),
                parameters);
    }
}
