/*
 * Server-side base for tile providers that decodes getTile calls and writes the tile back.
 */
package maps.delegate;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.model.Tile;

public abstract class TileProviderDelegateStub extends DelegateBinder implements TileProviderDelegate {
    public static TileProviderDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        } else {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
            return (TileProviderDelegate)(local instanceof TileProviderDelegate ? (TileProviderDelegate)local : new TileProviderDelegateProxy(binder));
        }
    }

    public TileProviderDelegateStub() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // Arguments are read in x, y, zoom order to match what TileProviderDelegateProxy
            // writes; Java evaluates them left to right.
            Tile tile = this.getTile(data.readInt(), data.readInt(), data.readInt());
            // writeNoException goes first so the caller sees a success header before the result.
            reply.writeNoException();
            ClassLoader loader = ParcelUtils.CLASS_LOADER;
            // A leading 0/1 marks whether a tile follows
            if (tile == null) {
                reply.writeInt(0);
            } else {
                reply.writeInt(1);
                // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the tile as a return
                // value.
                tile.writeToParcel(reply, 1);
            }
            return true;
        } else {
            // Unknown codes return false, so the transaction is reported as not handled.
            return false;
        }
    }
}
