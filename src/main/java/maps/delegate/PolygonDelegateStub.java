/*
 * Server-side base for polygon delegates, attached under the IPolygonDelegate descriptor.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;

public abstract class PolygonDelegateStub extends DelegateBinder implements PolygonDelegate {
    /**
     * A null binder gives null. A same-process PolygonDelegate is returned directly, and any other
     * binder is wrapped in a new PolygonDelegateProxy.
     */
    public static PolygonDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate");
            return (PolygonDelegate)(local instanceof PolygonDelegate ? (PolygonDelegate)local : new PolygonDelegateProxy(binder));
        }
    }

    protected PolygonDelegateStub() {
        super("com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }
}
