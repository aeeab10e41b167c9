/*
 * Adapts platform LocationManager events to the app's LocationCallback. Each single fix updates
 * LocationSourceImpl.lastLocation, gets the same provider labels and Float coordinates as
 * getLocation, and is forwarded as a UserLocation. A disabled provider becomes a failure.
 * LocationSourceImpl keys these listeners by callback so they can be unregistered.
 */
package app.location

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.location.LocationManager.PASSIVE_PROVIDER
import android.os.Bundle
import app.common.formatIsoUtc
import company.trud.rabota.repository.network.request.RpcRequestBody.Coordinates
import company.trud.rabota.repository.network.request.RpcRequestBody.UserLocation

internal class PlatformLocationListener(private val callback: LocationCallback?) : LocationListener {

    override fun onLocationChanged(location: Location) {
        // lastLocation is written before the callback is called, and even when the callback is
        // null.
        LocationSourceImpl.lastLocation = location
        val timeOfLocation = formatIsoUtc(location.time)
        val provider = when (location.provider) {
            PASSIVE_PROVIDER -> "passive"
            "mobile", NETWORK_PROVIDER -> "mobile"
            GPS_PROVIDER -> "gps"
            "fused" -> "fused"
            else -> "passive"
        }
        val coordinates = Coordinates(location.latitude.toFloat(), location.longitude.toFloat())
        val userLocation = UserLocation(timeOfLocation, provider, coordinates)
        callback?.onLocation(userLocation)
    }

    override fun onFlushComplete(requestCode: Int) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {
        // The message names the provider, for example "gps provider is disabled". Re-enabling the
        // provider sends nothing.
        callback?.onFailure("$provider provider is disabled")
    }

    override fun onLocationChanged(locations: MutableList<Location>) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
