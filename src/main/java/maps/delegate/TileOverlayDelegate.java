/*
 * Declares the tile overlay calls carried over binder: fade-in, z-index, visibility and
 * transparency setters with their getters, plus cache clearing, memory cache size, id, removal and
 * a remote equality check.
 */
package maps.delegate;

import android.os.IInterface;
import android.os.RemoteException;

public interface TileOverlayDelegate extends IInterface {
    void setFadeIn(boolean fadeIn) throws RemoteException;

    void setZIndex(float zIndex) throws RemoteException;

    void setVisible(boolean visible) throws RemoteException;

    boolean equalsRemote(TileOverlayDelegate other);

    void setTransparency(float transparency) throws RemoteException;

    String getId();

    void clearTileCache() throws RemoteException;

    void remove() throws RemoteException;

    int getMemoryCacheSize();

    boolean getFadeIn();

    boolean isVisible();

    float getZIndex();

    float getTransparency();
}
