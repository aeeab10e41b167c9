/*
 * Supplies the NotificationHelper behind FCMService's lazy field. When invoked, it reaches the
 * Koin instance through the given component and fetches the NotificationHelper bound there.
 */
package company.trud.rabota.services.firebase;

import kotlin.jvm.internal.Reflection;
import android.content.ComponentCallbacks;

import company.trud.rabota.ui.notifications.NotificationHelper;

import org.koin.android.ext.android.ComponentCallbackExtKt;

import kotlin.jvm.functions.Function0;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.internal.Lambda;

public final class NotificationHelperProvider extends Lambda implements Function0 {
    public final ComponentCallbacks componentCallbacks;

    /**
     * Only the component is kept; the qualifier and parameters are dropped, and invoke passes null
     * for both.
     */
    public NotificationHelperProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        return ComponentCallbackExtKt.getKoin(this.componentCallbacks).get(Reflection.getOrCreateKotlinClass(NotificationHelper.class), null, null);
    }
}
