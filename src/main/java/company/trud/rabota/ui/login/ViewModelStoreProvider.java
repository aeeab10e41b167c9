/*
 * Gives Koin the activity's ViewModelStore wrapped as a ViewModelOwner, so the resolved view model
 * is kept in that store and survives configuration changes with it.
 */
package company.trud.rabota.ui.login;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.androidx.viewmodel.ViewModelOwner;

public final class ViewModelStoreProvider extends
        Lambda<ViewModelOwner> implements
        Function0<ViewModelOwner> {

    public final AppCompatActivity activity;

    @Override
    public final ViewModelOwner invoke() {
        ViewModelStoreOwner storeOwner = this.activity;
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        // A new owner wrapper is built on each invoke, with the second argument left null.
        return new ViewModelOwner(viewModelStore, null);
    }

    public ViewModelStoreProvider(AppCompatActivity act) {
        super(0);
        this.activity = act;
    }
}
