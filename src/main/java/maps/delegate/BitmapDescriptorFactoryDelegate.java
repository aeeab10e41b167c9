/*
 * Declares the calls that turn an asset name, file name, path, resource id, bitmap or hue into a
 * descriptor returned as an IObjectWrapper, plus a default marker.
 */
package maps.delegate;

import android.graphics.Bitmap;
import android.os.IInterface;

import wrapper.IObjectWrapper;

public interface BitmapDescriptorFactoryDelegate extends IInterface {
    IObjectWrapper fromAsset(String assetName);

    IObjectWrapper fromFile(String fileName);

    IObjectWrapper fromPath(String path);

    IObjectWrapper defaultMarkerWithHue(float hue);

    IObjectWrapper fromResourceId(int resourceId);

    IObjectWrapper fromBitmap(Bitmap bitmap);

    IObjectWrapper defaultMarker();
}
