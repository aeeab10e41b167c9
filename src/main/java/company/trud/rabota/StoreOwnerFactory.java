package company.trud.rabota;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import appcompat.CompatActivity;

import collections.LambdaBase;

import functions.NoArgFunction;

import viewmodelowner.StoreHolder;

public final class StoreOwnerFactory extends LambdaBase implements NoArgFunction {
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
