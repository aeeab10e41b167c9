/*
 * Client side of a polygon delegate: each method writes its argument into a parcel from
 * obtainParcel and sends it under a fixed transaction code, with codes 1 through 28 used once
 * each. Setters and remove call transact and read nothing back. Getters call transactForResult,
 * read a single value and recycle the reply. Besides outline and stroke settings, it carries holes
 * as an untyped list and a stroke cap as a plain int. Its codes and layouts must stay in step with
 * the serving side.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import support.ObjectWrapperFactory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;

import java.util.ArrayList;
import java.util.List;

import wrapper.IObjectWrapper;

public final class PolygonDelegateProxy extends RemoteProxy implements PolygonDelegate {
    public PolygonDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = this.obtainParcel();
        ClassLoader loader = ParcelUtils.CLASS_LOADER;
        // Booleans are sent as int 1 or 0 and read back with ParcelUtils.readBoolean in isVisible,
        // isGeodesic and isClickable.
        data.writeInt(visible ? 1 : 0);
        this.transact(17, data);
    }

    @Override
    public final List getHoles() {
        Parcel reply = this.transactForResult(6, this.obtainParcel());
        // readArrayList rebuilds each hole with ParcelUtils.CLASS_LOADER, so any class stored in a
        // hole must be loadable by it. The list is raw, so callers get no element type check.
        ArrayList holes = reply.readArrayList(ParcelUtils.CLASS_LOADER);
        reply.recycle();
        return holes;
    }

    @Override
    public final void setClickable(boolean clickable) throws RemoteException {
        Parcel data = this.obtainParcel();
        ClassLoader loader = ParcelUtils.CLASS_LOADER;
        data.writeInt(clickable ? 1 : 0);
        this.transact(21, data);
    }

    @Override
    public final void setGeodesic(boolean geodesic) throws RemoteException {
        Parcel data = this.obtainParcel();
        ClassLoader loader = ParcelUtils.CLASS_LOADER;
        data.writeInt(geodesic ? 1 : 0);
        this.transact(15, data);
    }

    @Override
    public final void setHoles(List holes) throws RemoteException {
        Parcel data = this.obtainParcel();
        // writeList writes each element with its type tag, the form that readArrayList in getHoles
        // expects; a null list is written as length -1.
        data.writeList(holes);
        this.transact(5, data);
    }

    @Override
    public final void setStrokeWidth(float width) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeFloat(width);
        // Stroke width and z-index are floats on the wire; getStrokeWidth and getZIndex read them
        // back with readFloat.
        this.transact(7, data);
    }

    @Override
    public final int getStrokeColor() {
        Parcel reply = this.transactForResult(10, this.obtainParcel());
        int color = reply.readInt();
        reply.recycle();
        return color;
    }

    @Override
    public final int getFillColor() {
        Parcel reply = this.transactForResult(24, this.obtainParcel());
        int color = reply.readInt();
        reply.recycle();
        return color;
    }

    @Override
    public final int getStrokeCap() {
        // The stroke cap is read as a bare int from code 20, with no conversion.
        Parcel reply = this.transactForResult(20, this.obtainParcel());
        int cap = reply.readInt();
        reply.recycle();
        return cap;
    }

    @Override
    public final int getStrokeJointType() {
        // The joint type is an int in both directions: setStrokeJointType writes it under code 9,
        // and this method reads it under code 12.
        Parcel reply = this.transactForResult(12, this.obtainParcel());
        int jointType = reply.readInt();
        reply.recycle();
        return jointType;
    }

    @Override
    public final List<LatLng> getPoints() {
        Parcel reply = this.transactForResult(4, this.obtainParcel());
        // Points are rebuilt with LatLng.CREATOR; a negative length from the server gives null
        // instead of an empty list.
        ArrayList points = reply.createTypedArrayList(LatLng.CREATOR);
        reply.recycle();
        return points;
    }

    @Override
    public final String getId() {
        Parcel reply = this.transactForResult(2, this.obtainParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final List<PatternItem> getStrokePattern() {
        Parcel reply = this.transactForResult(26, this.obtainParcel());
        ArrayList pattern = reply.createTypedArrayList(PatternItem.CREATOR);
        reply.recycle();
        return pattern;
    }

    @Override
    public final void setFillColor(int color) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeInt(color);
        this.transact(23, data);
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = this.transactForResult(18, this.obtainParcel());
        boolean visible = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return visible;
    }

    @Override
    public final void remove() throws RemoteException {
        // remove sends an argument-less parcel under code 1 and expects no reply value.
        this.transact(1, this.obtainParcel());
    }

    @Override
    public final boolean isGeodesic() {
        Parcel reply = this.transactForResult(16, this.obtainParcel());
        boolean geodesic = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return geodesic;
    }

    @Override
    public final boolean equalsRemote(PolygonDelegate other) {
        Parcel data = this.obtainParcel();
        // The other polygon is sent as its binder reference, so the comparison happens remotely
        // and only a boolean is returned.
        ParcelUtils.writeInterface(data, other);
        Parcel reply = this.transactForResult(19, data);
        boolean equal = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return equal;
    }

    @Override
    public final void setStrokeColor(int color) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeInt(color);
        this.transact(11, data);
    }

    @Override
    public final boolean isClickable() {
        Parcel reply = this.transactForResult(22, this.obtainParcel());
        boolean clickable = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return clickable;
    }

    @Override
    public final void setTag(IObjectWrapper tag) throws RemoteException {
        Parcel data = this.obtainParcel();
        // The tag travels as an interface reference; getTag passes the whole reply to
        // ObjectWrapperFactory.fromReply rather than recycling it here.
        ParcelUtils.writeInterface(data, tag);
        this.transact(27, data);
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeFloat(zIndex);
        this.transact(13, data);
    }

    @Override
    public final void setStrokeJointType(int jointType) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeInt(jointType);
        this.transact(9, data);
    }

    @Override
    public final void setPoints(List<LatLng> points) throws RemoteException {
        Parcel data = this.obtainParcel();
        // writeTypedList puts the count and then each LatLng, matching the createTypedArrayList
        // read in getPoints.
        data.writeTypedList(points);
        this.transact(3, data);
    }

    @Override
    public final void setStrokePattern(List<PatternItem> pattern) throws RemoteException {
        Parcel data = this.obtainParcel();
        // Uses the same typed-list layout as setPoints, read back by getStrokePattern with
        // PatternItem.CREATOR.
        data.writeTypedList(pattern);
        this.transact(25, data);
    }

    @Override
    public final float getStrokeWidth() {
        Parcel reply = this.transactForResult(8, this.obtainParcel());
        float width = reply.readFloat();
        reply.recycle();
        return width;
    }

    @Override
    public final float getZIndex() {
        Parcel reply = this.transactForResult(14, this.obtainParcel());
        float zIndex = reply.readFloat();
        reply.recycle();
        return zIndex;
    }

    @Override
    public final IObjectWrapper getTag() {
        return ObjectWrapperFactory.fromReply(this.transactForResult(28, this.obtainParcel()));
    }
}
