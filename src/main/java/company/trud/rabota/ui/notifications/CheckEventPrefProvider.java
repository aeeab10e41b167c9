/*
 * Lazy initializer for CheckEventFragment's PreferenceUtils. On invoke it is fetched from the root
 * scope of the component's Koin instance with the stored qualifier and parameters.
 * CheckEventFragment passes null for both, so the unqualified definition is used with no
 * arguments.
 */
package company.trud.rabota.ui.notifications;

import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;
import android.content.ComponentCallbacks;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


import prefs.PreferenceUtils;

public final class CheckEventPrefProvider extends Lambda implements Function0 {
    public final ComponentCallbacks $this_inject;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    public CheckEventPrefProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = componentCallbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.$this_inject;
        Qualifier qualifier = this.$qualifier;
        Function0 parameters = this.$parameters;
        return ComponentCallbackExtKt.getKoin(componentCallbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(PreferenceUtils.class), qualifier, parameters);
    }
}
