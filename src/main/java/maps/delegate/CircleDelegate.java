/*
 * Declares the circle operations carried over binder. It has setters and remove for center,
 * radius, stroke width, color and pattern, fill color, z-index, visibility, clickability and an
 * opaque tag, with matching getters, plus id, color index and a remote equality check.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.List;

import wrapper.IObjectWrapper;

public interface CircleDelegate extends IInterface {
    /**
     * Only the mutating calls and remove declare RemoteException. The getters and equalsRemote are
     * declared without it, so callers of those get no checked failure.
     */
    void setCenter(LatLng center) throws RemoteException;

    void setStrokeWidth(float width) throws RemoteException;

    void setStrokeColor(int color) throws RemoteException;

    void setTag(IObjectWrapper tag) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean equalsRemote(CircleDelegate other);

    int getFillColor();

    int getStrokeColor();

    int getColorIndex();

    float getZIndex();

    String getId();

    List<PatternItem> getStrokePattern();

    LatLng getCenter();

    void remove() throws RemoteException;

    void setClickable(boolean clickable) throws RemoteException;

    void setRadius(double radius) throws RemoteException;

    void setFillColor(int color) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    boolean isVisible();

    void setStrokePattern(List<PatternItem> pattern) throws RemoteException;

    boolean isClickable();

    double getRadius();

    float getStrokeWidth();

    IObjectWrapper getTag();
}
