/*
 * Abstract server-side base for tile overlay delegates, constructed with no descriptor.
 */
package maps.delegate;

public abstract class TileOverlayDelegateStub extends DelegateBinder implements TileOverlayDelegate {
    public static final int INTERFACE_VERSION = 0;

    protected TileOverlayDelegateStub() {
        super(null);
    }
}
