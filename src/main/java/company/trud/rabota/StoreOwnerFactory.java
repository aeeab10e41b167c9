package company.trud.rabota;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import appcompat.CompatActivity;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import viewmodelowner.StoreHolder;

public final class StoreOwnerFactory extends Lambda implements Function0 {
    public final CompatActivity activity;

    @Override
    public Object invoke() {
        ViewModelStoreOwner storeOwner = this.activity;
        ViewModelStore viewModelStore = storeOwner.getViewModelStore();
        return new StoreHolder(viewModelStore);
    }

    public StoreOwnerFactory(CompatActivity activity) {
        super(0);
        this.activity = activity;
    }
}
