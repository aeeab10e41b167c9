package k9;

import android.content.ComponentCallbacks;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import j6.b1_2;

/** Koin for an Android component (ComponentCallbacks.getKoin), under the names the code uses. */
public final class a_2 {
    public final Object a;

    private a_2(Object scopeRegistry) {
        this.a = scopeRegistry;
    }

    public static a_2 h(ComponentCallbacks componentCallbacks) {
        return new a_2(new b1_2(ComponentCallbackExtKt.getKoin(componentCallbacks)));
    }
}
