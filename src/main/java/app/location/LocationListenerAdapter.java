/*
 * Bridges task results from the com.google.android.gms.tasks API to a LocationCallback. A failed
 * task is passed on as text. A successful non-null Location is first stored in the static
 * LocationSourceImpl.lastLocation. Its provider is then mapped to a source label, its time is
 * turned into a string by DateTimeUtilsKt.formatIsoUtc, and its coordinates are narrowed to float.
 * The result is delivered as one UserLocation. A null Location produces no callback at all.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.common.DateTimeUtilsKt;

import company.trud.rabota.repository.network.request.RpcRequestBody;

public final class LocationListenerAdapter implements OnFailureListener, OnSuccessListener<Location> {

    public final LocationCallback listener;

    @Override
    public void onFailure(Exception exception) {
        String simpleName = exception.getMessage();
        // A failure whose exception has no message is reported by the exception's class name.
        if (simpleName == null) {
            simpleName = exception.getClass().getSimpleName();
        }
        listener.onFailure(simpleName);
    }

    @Override
    public void onSuccess(Location location) {
        // A null result is dropped, so the listener gets neither onLocation nor onFailure.
        if (location != null) {
            String source;
            // The fix is cached before mapping, so the shared static field is updated even if the
            // later steps throw.
            LocationSourceImpl.lastLocation = location;
            String provider = location.getProvider();
            // Map the provider to the reported source; "network" is reported as "mobile", unknown ones as "passive".
            switch (provider.hashCode()) {
                default:
                    source = "passive";
                    break;
                case 97798435:
                    source = "fused";
                    if (!provider.equals("fused")) {
                        source = "passive";
                    }
                    break;
                case 102570:
                    source = "gps";
                    if (!provider.equals("gps")) {
                        source = "passive";
                    }
                    break;
                case -792039641:
                    provider.equals("passive");
                    source = "passive";
                    break;
                case -1068855134:
                    source = "mobile";
                    if (!provider.equals("mobile")) {
                        source = "passive";
                    }
                    break;
                case 1843485230:
                    source = "mobile";
                    if (!provider.equals("network")) {
                        source = "passive";
                    }
                    break;
            }
            String time = DateTimeUtilsKt.formatIsoUtc(location.getTime());
            // Latitude and longitude are narrowed from double to float, keeping only about seven
            // significant digits.
            listener.onLocation(new RpcRequestBody.UserLocation(time, source, new RpcRequestBody.Coordinates((float) location.getLatitude(), (float) location.getLongitude())));
        }
    }

    public LocationListenerAdapter(LocationCallback locationCallback, int v) {
        this.listener = locationCallback;
    }
}
