/*
 * Supplies the LocationSource behind UpdateLocationService's lazy field by asking Koin's root
 * scope, reached through the given component.
 */
package company.trud.rabota.services.location;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.qualifier.Qualifier;
import android.content.ComponentCallbacks;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.location.LocationSource;

public final class LocationTrackerProvider extends Lambda implements Function0 {
    public final ComponentCallbacks componentCallbacks;

    /**
     * Only the component is stored; the qualifier and parameters are dropped, and null is passed
     * for both in the lookup.
     */
    public LocationTrackerProvider(ComponentCallbacks componentCallbacks, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.componentCallbacks = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        // The lookup goes to the root scope directly, so the instance comes from the
        // application-wide scope and not from any scope tied to the component.
        return ComponentCallbackExtKt.getKoin(this.componentCallbacks).getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LocationSource.class), null, null);
    }
}
