package company.trud.rabota;

import android.content.ComponentCallbacks;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;

import app.common.AppUtils;

import kotlin.jvm.functions.Function0;

import prefs.PreferenceUtils;

import qualifiers.NameQualifier;

import scopes.ScopeStore;

public final class PreferencesLazy extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ((ScopeStore) AppUtils.getKoin(this.callbacks).scopeRegistry).getRootScope().get(JvmClassMappingKt.getKotlinClass(PreferenceUtils.class), (NameQualifier) null, (Function0) null);
    }

    public PreferencesLazy(ComponentCallbacks callbacks, NameQualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
    }
}
