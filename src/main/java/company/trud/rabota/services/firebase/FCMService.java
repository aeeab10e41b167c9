/*
 * Receives Firebase push messages and hands those of type "notification" to a NotificationHelper
 * obtained lazily from Koin. Any other type is only logged with a localized prefix. The helper is
 * resolved on the first notification message, not when the service starts.
 */
package company.trud.rabota.services.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import company.trud.rabota.R;
import company.trud.rabota.ui.notifications.NotificationHelper;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class FCMService extends FirebaseMessagingService {

    /**
     * The SYNCHRONIZED lazy runs the provider once under a lock, so concurrent messages share one
     * helper.
     */
    public final Lazy notificationHelper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new NotificationHelperProvider(this, null, null));

    @Override
    public void onMessageReceived(RemoteMessage p0) {
        String message = "from: " + p0.getFrom() + "\n data: " + p0.getData();
        Log.d("123", message);
        // Objects.equals tolerates a missing type key; such a message goes to the else branch and
        // logs "null" as the type.
        if (Objects.equals(p0.getData().get("type"), "notification")) {
            NotificationHelper helper = (NotificationHelper) this.notificationHelper.getValue();
            String name = p0.getData().get("name");
            String description = p0.getData().get("description");
            String notificationId = p0.getData().get("notification_id");
            // A missing name or description becomes an empty string and a missing id becomes null.
            // A non-numeric notification_id makes Long.parseLong throw NumberFormatException.
            helper.handleNewsEvent(
                    name != null ? name : "",
                    description != null ? description : "",
                    notificationId != null ? Long.valueOf(Long.parseLong(notificationId)) : null);
        } else {
            String unknownPushType = this.getString(R.string.text_unknown_push_type) + " " + p0.getData().get("type");
            Log.d("123", unknownPushType);
        }

    }

    @Override
    public void onNewToken(String p0) {
    }
}
