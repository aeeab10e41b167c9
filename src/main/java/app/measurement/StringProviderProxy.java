/*
 * Wraps an IBinder as a StringProvider by handing it and the interface descriptor to
 * ipc.BaseProxy.
 */
package app.measurement;

import android.os.IBinder;

/**
 * Binder proxy for the IStringProvider interface.
 * 
 */
public final class StringProviderProxy extends ipc.BaseProxy implements StringProvider {

	public StringProviderProxy(IBinder binder) {
		super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider", 4);
	}
}
