/*
 * Client side of the circle delegate: each method packs its argument into a parcel from
 * obtainParcel and sends it under a fixed transaction code, with codes 1 through 24 used once
 * each. Setters and remove use transact and read nothing back. Getters use transactForResult, read
 * one value from the reply and recycle that parcel before returning, so the reply must not be
 * touched afterwards. The argument and reply layouts and the codes form the contract with the
 * serving side and must change together with it.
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

public final class CircleDelegateProxy extends RemoteProxy implements CircleDelegate {
   public CircleDelegateProxy(IBinder binder) {
      super(binder, "com.google.android.gms.maps.model.internal.ICircleDelegate");
   }

   @Override
   public final void setCenter(LatLng center) throws RemoteException {
      Parcel data = this.obtainParcel();
      // LatLng goes through ParcelUtils.writeParcelable, and getCenter reads it back with
      // ParcelUtils.readParcelable and LatLng.CREATOR, so both ends use the same helper pair.
      ParcelUtils.writeParcelable(data, center);
      this.transact(3, data);
   }

   @Override
   public final void setStrokeWidth(float width) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeFloat(width);
      this.transact(7, data);
   }

   @Override
   public final void setStrokeColor(int color) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(color);
      this.transact(9, data);
   }

   @Override
   public final void setTag(IObjectWrapper tag) throws RemoteException {
      Parcel data = this.obtainParcel();
      // The tag is sent as an interface reference, not as data; getTag gets it back through
      // ObjectWrapperFactory.fromReply.
      ParcelUtils.writeInterface(data, tag);
      this.transact(23, data);
   }

   @Override
   public final boolean equalsRemote(CircleDelegate other) {
      Parcel data = this.obtainParcel();
      // The other circle goes over as its binder via writeInterface, so the comparison is made on
      // the serving side and only a boolean comes back.
      ParcelUtils.writeInterface(data, other);
      Parcel reply = this.transactForResult(17, data);
      boolean equal = ParcelUtils.readBoolean(reply);
      reply.recycle();
      return equal;
   }

   @Override
   public final int getFillColor() {
      Parcel reply = this.transactForResult(12, this.obtainParcel());
      int color = reply.readInt();
      reply.recycle();
      return color;
   }

   @Override
   public final int getStrokeColor() {
      Parcel reply = this.transactForResult(10, this.obtainParcel());
      int color = reply.readInt();
      reply.recycle();
      return color;
   }

   @Override
   public final int getColorIndex() {
      Parcel reply = this.transactForResult(18, this.obtainParcel());
      int index = reply.readInt();
      reply.recycle();
      return index;
   }

   @Override
   public final float getZIndex() {
      Parcel reply = this.transactForResult(14, this.obtainParcel());
      float zIndex = reply.readFloat();
      reply.recycle();
      return zIndex;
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
      Parcel reply = this.transactForResult(22, this.obtainParcel());
      // createTypedArrayList builds PatternItem objects with their CREATOR. It yields null rather
      // than an empty list when the server wrote a negative length, as it does for a null list.
      ArrayList pattern = reply.createTypedArrayList(PatternItem.CREATOR);
      reply.recycle();
      return pattern;
   }

   @Override
   public final LatLng getCenter() {
      Parcel reply = this.transactForResult(4, this.obtainParcel());
      LatLng center = ParcelUtils.readParcelable(reply, LatLng.CREATOR);
      reply.recycle();
      return center;
   }

   @Override
   public final void remove() throws RemoteException {
      this.transact(1, this.obtainParcel());
   }

   @Override
   public final void setRadius(double radius) throws RemoteException {
      Parcel data = this.obtainParcel();
      // Radius travels as a double and getRadius reads it back with readDouble, so both ends must
      // keep that type.
      data.writeDouble(radius);
      this.transact(5, data);
   }

   @Override
   public final void setFillColor(int color) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(color);
      this.transact(11, data);
   }

   @Override
   public final void setZIndex(float zIndex) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeFloat(zIndex);
      this.transact(13, data);
   }

   @Override
   public final boolean isVisible() {
      Parcel reply = this.transactForResult(16, this.obtainParcel());
      boolean visible = ParcelUtils.readBoolean(reply);
      reply.recycle();
      return visible;
   }

   @Override
   public final void setStrokePattern(List<PatternItem> pattern) throws RemoteException {
      Parcel data = this.obtainParcel();
      // writeTypedList writes the count and then each PatternItem, which is the layout
      // createTypedArrayList in getStrokePattern reads back; a null list is written as length -1.
      data.writeTypedList(pattern);
      this.transact(21, data);
   }

   @Override
   public final boolean isClickable() {
      Parcel reply = this.transactForResult(20, this.obtainParcel());
      boolean clickable = ParcelUtils.readBoolean(reply);
      reply.recycle();
      return clickable;
   }

   @Override
   public final void setVisible(boolean visible) throws RemoteException {
      Parcel data = this.obtainParcel();
      ClassLoader loader = ParcelUtils.CLASS_LOADER;
      // Booleans go out as int 1 or 0, and the getters read them back with
      // ParcelUtils.readBoolean.
      data.writeInt(visible ? 1 : 0);
      this.transact(15, data);
   }

   @Override
   public final void setClickable(boolean clickable) throws RemoteException {
      Parcel data = this.obtainParcel();
      ClassLoader loader = ParcelUtils.CLASS_LOADER;
      data.writeInt(clickable ? 1 : 0);
      this.transact(19, data);
   }

   @Override
   public final double getRadius() {
      Parcel reply = this.transactForResult(6, this.obtainParcel());
      double radius = reply.readDouble();
      reply.recycle();
      return radius;
   }

   @Override
   public final float getStrokeWidth() {
      Parcel reply = this.transactForResult(8, this.obtainParcel());
      float width = reply.readFloat();
      reply.recycle();
      return width;
   }

   @Override
   public final IObjectWrapper getTag() {
      // getTag hands the whole reply to ObjectWrapperFactory.fromReply instead of recycling it
      // here.
      return ObjectWrapperFactory.fromReply(this.transactForResult(24, this.obtainParcel()));
   }
}
