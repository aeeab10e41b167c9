/*
 * Contract for obtaining user locations, either directly as a Result or through a
 * LocationCallback, as a last known fix, a single request or repeated updates.
 */
package app.location;

import company.trud.rabota.repository.models.Result;
import company.trud.rabota.repository.network.request.RpcRequestBody;

public interface LocationSource {

    public abstract Result<RpcRequestBody.UserLocation> getLocation();

    public void requestLastLocation(LocationCallback listener);

    public void requestLocation(long time, LocationCallback listener);

    public void requestLocationUpdates(String provider, long minTime, float minDistance, LocationCallback listener);

    /** Stops the updates that requestLocationUpdates started for this listener. */
    public void removeLocationUpdates(LocationCallback listener);
}
