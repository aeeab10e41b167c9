package company.trud.rabota;

import android.content.ComponentCallbacks;

import collections.LambdaBase;
import collections.Reflections;

import app.common.AppUtils;

import functions.NoArgFunction;

import prefs.PreferenceUtils;

import qualifiers.NameQualifier;

import scopes.ScopeStore;

public final class PreferencesLazy extends LambdaBase implements NoArgFunction {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ((ScopeStore) AppUtils.getKoin(this.callbacks).scopeRegistry).getRootScope().get(Reflections.getKotlinClass(PreferenceUtils.class), (NameQualifier) null, (NoArgFunction) null);
    }

    public PreferencesLazy(ComponentCallbacks callbacks, NameQualifier qualifier, NoArgFunction parameters) {
        super(0);
        this.callbacks = callbacks;
    }
}
