package company.trud.rabota;

import appcompat.CompatActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;

import kotlin.jvm.functions.Function0;

import qualifiers.NameQualifier;

import utils.CollectionUtils;

import app.viewmodel.MainViewModel;

public final class ViewModelLazy extends Lambda implements Function0  {
    public final CompatActivity activity;
    public final Function0 block;

    @Override
    public Object invoke() {
        return CollectionUtils.resolveViewModel(this.activity, (NameQualifier) null, this.block, JvmClassMappingKt.getKotlinClass(MainViewModel.class), (Function0) null);
    }
    
    public ViewModelLazy(CompatActivity activity, NameQualifier qualifier, Function0 block, Function0 parameters) {
        super(0);
        this.activity = activity;
        this.block = block;
    }

}
