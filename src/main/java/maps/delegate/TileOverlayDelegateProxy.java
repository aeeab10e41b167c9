/*
 * Client side of a tile overlay delegate, sending each call under a fixed transaction code, with
 * codes 1 through 13 used once each. Setters, clearTileCache and remove use transact with no reply
 * value. Getters use transactForResult, read one value and recycle the reply. Codes and layouts
 * must match the serving side.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class TileOverlayDelegateProxy extends RemoteProxy implements TileOverlayDelegate {
    public TileOverlayDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate");
    }

    @Override
    public final void setFadeIn(boolean fadeIn) throws RemoteException {
        Parcel data = this.obtainParcel();
        ClassLoader loader = ParcelUtils.CLASS_LOADER;
        // Booleans go out as int 1 or 0; getFadeIn and isVisible read them back with
        // ParcelUtils.readBoolean.
        data.writeInt(fadeIn ? 1 : 0);
        this.transact(10, data);
    }

    @Override
    public final void setVisible(boolean visible) throws RemoteException {
        Parcel data = this.obtainParcel();
        ClassLoader loader = ParcelUtils.CLASS_LOADER;
        data.writeInt(visible ? 1 : 0);
        this.transact(6, data);
    }

    @Override
    public final void setZIndex(float zIndex) throws RemoteException {
        Parcel data = this.obtainParcel();
        // Z-index goes out as a float under code 12 and comes back through getZIndex under code
        // 13.
        data.writeFloat(zIndex);
        this.transact(12, data);
    }

    @Override
    public final boolean equalsRemote(TileOverlayDelegate other) {
        Parcel data = this.obtainParcel();
        // The other overlay is passed as its binder, so equality is decided remotely and returned
        // as a boolean.
        ParcelUtils.writeInterface(data, other);
        Parcel reply = this.transactForResult(8, data);
        boolean equal = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return equal;
    }

    @Override
    public final void setTransparency(float transparency) throws RemoteException {
        Parcel data = this.obtainParcel();
        // Transparency is a float on the wire, written under code 4 and read back by
        // getTransparency under code 5.
        data.writeFloat(transparency);
        this.transact(4, data);
    }

    @Override
    public final String getId() {
        Parcel reply = this.transactForResult(3, this.obtainParcel());
        String id = reply.readString();
        reply.recycle();
        return id;
    }

    @Override
    public final void clearTileCache() throws RemoteException {
        // clearTileCache and remove send only the parcel from obtainParcel, with no arguments.
        this.transact(2, this.obtainParcel());
    }

    @Override
    public final void remove() throws RemoteException {
        this.transact(1, this.obtainParcel());
    }

    @Override
    public final int getMemoryCacheSize() {
        Parcel reply = this.transactForResult(9, this.obtainParcel());
        // The cache size comes back as a single int read straight from the reply.
        int size = reply.readInt();
        reply.recycle();
        return size;
    }

    @Override
    public final boolean getFadeIn() {
        Parcel reply = this.transactForResult(11, this.obtainParcel());
        boolean fadeIn = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return fadeIn;
    }

    @Override
    public final boolean isVisible() {
        Parcel reply = this.transactForResult(7, this.obtainParcel());
        boolean visible = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return visible;
    }

    @Override
    public final float getZIndex() {
        Parcel reply = this.transactForResult(13, this.obtainParcel());
        float zIndex = reply.readFloat();
        reply.recycle();
        return zIndex;
    }

    @Override
    public final float getTransparency() {
        Parcel reply = this.transactForResult(5, this.obtainParcel());
        float transparency = reply.readFloat();
        reply.recycle();
        return transparency;
    }
}
