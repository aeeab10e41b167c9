/*
 * Binder base for the delegate stubs; incoming transactions are checked and then passed to
 * dispatchTransaction, which subclasses override.
 */
package maps.delegate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class DelegateBinder extends Binder implements IInterface {
    public DelegateBinder(String desc) {
        // attachInterface lets queryLocalInterface with the same descriptor return this object,
        // which the asInterface factories use to skip the proxy in-process.
        this.attachInterface(this, desc);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    // Overridden by stubs that handle incoming calls
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        throw null;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        // Codes above the last user call code are system transactions
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // For user codes the data must start with this binder's descriptor; enforceInterface
            // throws otherwise, before any arguments are read.
            data.enforceInterface(this.getInterfaceDescriptor());
        }
        // System codes that the base Binder does not handle also reach dispatchTransaction.
        return this.dispatchTransaction(code, data, reply, flags);
    }
}
