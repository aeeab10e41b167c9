/*
 * Turns fused-provider callbacks into calls on the app's LocationCallback. A report that location
 * is unavailable becomes a failure. The first fix of a non-empty result is stored in
 * LocationSourceImpl.lastLocation and forwarded as a UserLocation. With a null callback,
 * lastLocation is still updated.
 */
package app.location

import app.common.formatIsoUtc
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback as FusedCallback
import com.google.android.gms.location.LocationResult
import company.trud.rabota.repository.network.request.RpcRequestBody.Coordinates
import company.trud.rabota.repository.network.request.RpcRequestBody.UserLocation

internal class FusedLocationCallback(private val callback: LocationCallback?) : FusedCallback() {

    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
        // Only the unavailable state is reported; when availability is true, nothing is called.
        if (!locationAvailability.isLocationAvailable) {
            callback?.onFailure("LOCATION_IS_NOT_AVAILABLE")
        }
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // Only index 0 of the batch is used, and an empty result changes nothing.
        if (!locationResult.locations.isEmpty()) {
            LocationSourceImpl.lastLocation = locationResult.locations[0]
            val timeOfLocation = formatIsoUtc(locationResult.locations[0].time)
            // The provider string is forwarded as reported, without the
            // "passive"/"mobile"/"gps"/"fused" labelling that PlatformLocationListener and
            // getLocation apply.
            val provider = locationResult.locations[0].provider!!
            val coordinates = Coordinates(locationResult.locations[0].latitude.toFloat(),
                    locationResult.locations[0].longitude.toFloat())
            val userLocation = UserLocation(timeOfLocation, provider, coordinates)
            callback?.onLocation(userLocation)
        }
    }
}
