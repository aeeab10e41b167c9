/*
 * Background service that subscribes to periodic location updates from a Koin-provided
 * LocationSource when it is created and unsubscribes when it is destroyed. The periodic callback
 * ignores delivered locations. When that callback reports a failure, a single location request is
 * made with a LocationFailureListener, which stops the service if that request also fails.
 */
package company.trud.rabota.services.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import company.trud.rabota.repository.network.request.RpcRequestBody;

import app.location.LocationCallback;
import app.location.LocationSource;

import app.location.sync.AlarmScheduler;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class UpdateLocationService extends Service {

    /**
     * Resolved on the first getValue in onCreate; later reads in the failure callback and in
     * onDestroy reuse the same LocationSource.
     */
    public final Lazy locationTracker = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LocationTrackerProvider(this, null, null));

    /** The listener of this instance's updates, removed in onDestroy. */
    private LocationCallback updatesCallback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is START_STICKY, so if the system kills the service it later recreates it, possibly
        // with a null intent.
        return 1;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocationSource locationSource = (LocationSource) this.locationTracker.getValue();
        locationSource.requestLocationUpdates(null, AlarmScheduler.INTERVAL, 0.0F, updatesCallback = new LocationCallback() {
            @Override
            public void onLocation(RpcRequestBody.UserLocation userLocation) {
            }

            @Override
            public void onFailure(String err) {
                // Fall back to a single location request; stop the service if that fails too
                LocationSource tracker = (LocationSource) UpdateLocationService.this.locationTracker.getValue();
                tracker.requestLocation(AlarmScheduler.INTERVAL, new LocationFailureListener(UpdateLocationService.this));
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("123", "************** UpdateLocationService is turned off ***********");
        ((LocationSource) this.locationTracker.getValue()).removeLocationUpdates(updatesCallback);
        super.onDestroy();
    }
}
