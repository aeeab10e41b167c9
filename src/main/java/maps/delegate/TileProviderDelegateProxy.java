/*
 * Client side of the tile provider: getTile writes x, y and zoom in that order under code 1 and
 * reads back one Tile.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public final class TileProviderDelegateProxy extends RemoteProxy implements TileProviderDelegate {
    public TileProviderDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        Parcel data = this.obtainParcel();
        data.writeInt(x);
        data.writeInt(y);
        data.writeInt(zoom);
        Parcel reply = this.transactForResult(1, data);
        // TileProviderDelegateStub answers with a 0 flag for no tile, or a 1 followed by the tile,
        // and this read must match that layout.
        Tile tile = ParcelUtils.readParcelable(reply, Tile.CREATOR);
        reply.recycle();
        return tile;
    }
}
