package ic;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.qualifier.Qualifier;

/** Koin's ViewModelStoreOwner.getViewModel under the name the code uses. */
public final class a_2 {
    private a_2() {}

    public static ViewModel a(ViewModelStoreOwner owner, Qualifier qualifier, KClass clazz, Function0 parameters) {
        return ViewModelStoreOwnerExtKt.getViewModel(owner, qualifier, clazz, parameters);
    }
}
