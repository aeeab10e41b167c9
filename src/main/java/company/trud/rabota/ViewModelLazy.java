package company.trud.rabota;

import appcompat.CompatActivity;

import collections.LambdaBase;
import collections.Reflections;

import functions.NoArgFunction;

import qualifiers.NameQualifier;

import utils.CollectionUtils;

import app.viewmodel.MainViewModel;

public final class ViewModelLazy extends LambdaBase implements NoArgFunction  {
    public final CompatActivity activity;
    public final NoArgFunction block;

    @Override
    public Object invoke() {
        return CollectionUtils.resolveViewModel(this.activity, (NameQualifier) null, this.block, Reflections.getKotlinClass(MainViewModel.class), (NoArgFunction) null);
    }
    
    public ViewModelLazy(CompatActivity activity, NameQualifier qualifier, NoArgFunction block, NoArgFunction parameters) {
        super(0);
        this.activity = activity;
        this.block = block;
    }

}
