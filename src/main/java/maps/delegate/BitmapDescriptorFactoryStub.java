/*
 * Abstract server-side base for the bitmap descriptor factory, built on DelegateBinder with no
 * descriptor.
 */
package maps.delegate;

public abstract class BitmapDescriptorFactoryStub extends DelegateBinder implements BitmapDescriptorFactoryDelegate {
    public static final int INTERFACE_VERSION = 0;

    protected BitmapDescriptorFactoryStub() {
        super(null);
    }
}
