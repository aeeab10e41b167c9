/*
 * IPC interface to send a timestamped, named event and read a version.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

public interface EventSender extends IInterface {

	void sendEvent(String name, String origin, Bundle parameters, long timestamp);

	int getVersion();

}
