/*
 * Asks the Koin container reached through the activity for a MainViewModel, using the owner that
 * block supplies, normally a StoreOwnerFactory. Through MainActivity's lazy field, invoke runs
 * once, on the first getViewModel call; after that the cached instance is returned.
 */
package company.trud.rabota;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.core.qualifier.Qualifier;

import app.viewmodel.MainViewModel;

public final class ViewModelLazy extends Lambda implements Function0  {
    public final AppCompatActivity activity;
    public final Function0 block;

    @Override
    public Object invoke() {
        return KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(this.activity), (Qualifier) null, null, this.block, JvmClassMappingKt.getKotlinClass(MainViewModel.class), (Function0) null);
    }
    
    public ViewModelLazy(AppCompatActivity activity, Qualifier qualifier, Function0 block, Function0 parameters) {
        super(0);
        this.activity = activity;
        this.block = block;
    }

}
