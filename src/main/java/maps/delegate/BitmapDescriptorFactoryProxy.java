/*
 * Sends each BitmapDescriptorFactoryDelegate call across a binder. It writes the argument into a
 * parcel from obtainParcel, sends it under a fixed transaction code, and turns the reply into an
 * IObjectWrapper through ObjectWrapperFactory.fromReply. The seven methods use codes 1 through 7,
 * each exactly once. These codes and argument layouts must match the dispatch on the receiving
 * side.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;

import support.ObjectWrapperFactory;

import wrapper.IObjectWrapper;

public final class BitmapDescriptorFactoryProxy extends RemoteProxy implements
        BitmapDescriptorFactoryDelegate {
    /**
     * The descriptor string names the remote interface. A DelegateBinder server checks user calls
     * against its own descriptor with enforceInterface, so the two strings must agree.
     */
    public BitmapDescriptorFactoryProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    @Override
    public final IObjectWrapper fromAsset(String assetName) {
        Parcel parcel = this.obtainParcel();
        parcel.writeString(assetName);
        return ObjectWrapperFactory.fromReply(this.transactForResult(2, parcel));
    }

    @Override
    public final IObjectWrapper fromFile(String fileName) {
        Parcel parcel = this.obtainParcel();
        parcel.writeString(fileName);
        return ObjectWrapperFactory.fromReply(this.transactForResult(3, parcel));
    }

    @Override
    public final IObjectWrapper fromPath(String path) {
        Parcel parcel = this.obtainParcel();
        parcel.writeString(path);
        return ObjectWrapperFactory.fromReply(this.transactForResult(7, parcel));
    }

    @Override
    public final IObjectWrapper defaultMarkerWithHue(float hue) {
        Parcel parcel = this.obtainParcel();
        parcel.writeFloat(hue);
        return ObjectWrapperFactory.fromReply(this.transactForResult(5, parcel));
    }

    @Override
    public final IObjectWrapper fromResourceId(int resourceId) {
        Parcel parcel = this.obtainParcel();
        parcel.writeInt(resourceId);
        return ObjectWrapperFactory.fromReply(this.transactForResult(1, parcel));
    }

    @Override
    public final IObjectWrapper fromBitmap(Bitmap bitmap) {
        Parcel parcel = this.obtainParcel();
        ParcelUtils.writeParcelable(parcel, bitmap);
        return ObjectWrapperFactory.fromReply(this.transactForResult(6, parcel));
    }

    @Override
    public final IObjectWrapper defaultMarker() {
        // defaultMarker carries no argument, so the fresh parcel from obtainParcel is sent as is
        // under code 4.
        return ObjectWrapperFactory.fromReply(this.transactForResult(4, this.obtainParcel()));
    }
}
