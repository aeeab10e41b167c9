package r8;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.core.qualifier.Qualifier;

/** Shrunk top-level Kotlin functions merged under one name: kotlin.ResultKt.throwOnFailure, Koin's Fragment.getViewModel. */
public final class a_2 {
    private a_2() {
    }

    public static void r(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Koin's view model of the owner's store, as Fragment.getViewModel(qualifier, owner, clazz, parameters) resolves it. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewModel> T m(Fragment fragment, Qualifier qualifier, Function0 owner, KClass<T> clazz, Function0 parameters) {
        return (T) KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(fragment), qualifier, null, owner, clazz, parameters);
    }
}
