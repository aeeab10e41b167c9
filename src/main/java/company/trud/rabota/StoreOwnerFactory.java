/*
 * Wraps the given activity's ViewModelStore in a Koin ViewModelOwner. ViewModelLazy calls it as
 * its block, so MainViewModel is stored in, and retained with, that activity's store.
 */
package company.trud.rabota;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class StoreOwnerFactory extends Lambda implements Function0 {
    public final AppCompatActivity activity;

    @Override
    public Object invoke() {
        ViewModelStoreOwner storeOwner = this.activity;
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        return new ViewModelOwner(viewModelStore, null);
    }

    public StoreOwnerFactory(AppCompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
