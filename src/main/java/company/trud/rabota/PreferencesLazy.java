/*
 * Resolves the PreferenceUtils instance from the root scope of the Koin container reachable
 * through the given ComponentCallbacks. MainActivity uses it as the initializer for its
 * synchronized preferences lazy, so the lookup runs once.
 */
package company.trud.rabota;

import android.content.ComponentCallbacks;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;

import prefs.PreferenceUtils;

public final class PreferencesLazy extends Lambda implements Function0 {
    public final ComponentCallbacks callbacks;

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.callbacks).getScopeRegistry().getRootScope().get(JvmClassMappingKt.getKotlinClass(PreferenceUtils.class), (Qualifier) null, (Function0) null);
    }

    public PreferencesLazy(ComponentCallbacks callbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
    }
}
