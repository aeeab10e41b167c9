/*
 * Declares one call that returns the tile for the given x, y and zoom values.
 */
package maps.delegate;

import android.os.IInterface;

import com.google.android.gms.maps.model.Tile;

public interface TileProviderDelegate extends IInterface {
    Tile getTile(int x, int y, int zoom);
}
