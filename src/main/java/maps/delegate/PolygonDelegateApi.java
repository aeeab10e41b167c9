/*
 * Declares the polygon operations carried over binder: outline points, geodesic flag, start and
 * end caps, stroke width, color, joint type and pattern, fill color, z-index, visibility,
 * clickability, an opaque tag, id, removal and a remote equality check.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

import wrapper.IObjectWrapper;

public interface PolygonDelegateApi extends IInterface {
    /**
     * As with the other delegates here, mutating calls and remove declare RemoteException while
     * getters and equalsRemote do not.
     */
    void setTag(IObjectWrapper tag) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    void setPoints(List<LatLng> points) throws RemoteException;

    /**
     * equalsRemote takes another PolygonDelegateApi, so the comparison stays within this
     * interface.
     */
    boolean equalsRemote(PolygonDelegateApi other);

    void setGeodesic(boolean geodesic) throws RemoteException;

    void setStartCap(Cap cap) throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    int getStrokeColor();

    int getFillColor();

    IObjectWrapper getTag();

    int getStrokeJointType();

    void setStrokeWidth(float width) throws RemoteException;

    String getId();

    void setEndCap(Cap cap) throws RemoteException;

    List<PatternItem> getStrokePattern();

    Cap getStartCap();

    List<LatLng> getPoints();

    void setClickable(boolean clickable) throws RemoteException;

    boolean isGeodesic();

    void setStrokePattern(List<PatternItem> pattern) throws RemoteException;

    void remove() throws RemoteException;

    boolean isVisible();

    void setFillColor(int color) throws RemoteException;

    boolean isClickable();

    void setZIndex(float zIndex) throws RemoteException;

    float getStrokeWidth();

    float getZIndex();

    Cap getEndCap();
}
