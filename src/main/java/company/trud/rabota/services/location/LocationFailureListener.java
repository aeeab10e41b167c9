/*
 * Callback for a one-shot location request. It ignores a delivered location and, on failure, logs
 * the error and stops the owning UpdateLocationService.
 */
package company.trud.rabota.services.location;

import android.util.Log;

import company.trud.rabota.repository.network.request.RpcRequestBody;

import app.location.LocationCallback;

public final class LocationFailureListener implements LocationCallback {
    public final UpdateLocationService service;

    @Override
    public void onLocation(RpcRequestBody.UserLocation userLocation) {
    }

    @Override
    public void onFailure(String err) {
        String message = "************** " + LocationFailureListener.class.getSimpleName() + " error: " + err + " *****************";
        Log.e("123", message);
        // stopSelf ends the service, which then runs onDestroy and removes its periodic updates
        // listener.
        this.service.stopSelf();
    }

    public LocationFailureListener(UpdateLocationService service) {
        this.service = service;
    }
}
