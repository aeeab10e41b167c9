/*
 * Supplies the user's location in three ways. getLocation gives a synchronous best-known fix. The
 * fused provider gives one-shot and last-known fixes. A platform LocationManager provider gives
 * repeating updates that can later be removed by callback. The request methods check runtime
 * permission up front and, when they refuse, call LocationCallback.onFailure and return rather
 * than throw. The shared lastLocation is filled by FusedLocationCallback and
 * PlatformLocationListener, so getLocation can return the newest fix those listeners delivered
 * before it falls back to the platform's cached providers.
 */
package app.location

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.Criteria
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.location.LocationManager.PASSIVE_PROVIDER
import android.os.Looper
import androidx.core.content.ContextCompat.checkSelfPermission
import app.common.formatIsoUtc
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.Result.NotFilled
import company.trud.rabota.repository.models.Result.Success
import company.trud.rabota.repository.network.request.RpcRequestBody.Coordinates
import company.trud.rabota.repository.network.request.RpcRequestBody.UserLocation

internal class LocationSourceImpl(private val context: Context) : LocationSource {

    /** The listener registered for each callback of requestLocationUpdates, until it is removed. */
    private val platformListeners = HashMap<LocationCallback, PlatformLocationListener>()

    companion object {

        // Shared by all instances as a static field. It is written on each fix delivered to
        // FusedLocationCallback or PlatformLocationListener and is read first by getLocation, so
        // it outranks the platform caches whenever it is set.
        @JvmField
        var lastLocation: Location? = null
    }

    init {
        Exception("Not granted permissions or there are no providers available")
    }

    /**
     * Answers without waiting, in a fixed order: lastLocation, then the passive, network and GPS
     * cached fixes, and NotFilled when all are null. Times are not compared, so an older
     * lastLocation still wins over a newer cached fix.
     */
    override fun getLocation(): Result<UserLocation> {
        val finePermissionIsGranted = checkSelfPermission(context,
                ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val coarsePermissionIsGranted = checkSelfPermission(context,
                ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var passive: Location? = null
        var network: Location? = null
        var gps: Location? = null
        // With fine permission, only the passive and GPS caches are read and network stays null.
        // The network cache is read only when fine is refused and coarse is granted. With neither
        // permission, all three stay null and only lastLocation can answer.
        when {
            finePermissionIsGranted -> {
                passive = locationManager.getLastKnownLocation(PASSIVE_PROVIDER)
                gps = locationManager.getLastKnownLocation(GPS_PROVIDER)
            }
            coarsePermissionIsGranted -> {
                network = locationManager.getLastKnownLocation(NETWORK_PROVIDER)
            }
        }
        return if (lastLocation != null) {
            val location = lastLocation!!
            val timeOfLocation = formatIsoUtc(location.time)
            // Provider names map to four labels: passive gives "passive", "mobile" or network
            // gives "mobile", gps gives "gps" and "fused" gives "fused". Any other name, including
            // null, gives "passive"; for example, a fix from an unlisted provider is sent as
            // "passive".
            val provider = when (location.provider) {
                PASSIVE_PROVIDER -> "passive"
                "mobile", NETWORK_PROVIDER -> "mobile"
                GPS_PROVIDER -> "gps"
                "fused" -> "fused"
                else -> "passive"
            }
            // Double coordinates are narrowed to Float. Near latitude 55, one Float step is 2^-18
            // ≈ 3.8e-6 degrees, about 0.4 m. Near longitude 150, it is 2^-16 ≈ 1.5e-5 degrees.
            val coordinates = Coordinates(location.latitude.toFloat(), location.longitude.toFloat())
            val userLocation = UserLocation(timeOfLocation, provider, coordinates)
            Success(userLocation)
        } else if (passive != null) {
            val location = passive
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
            Success(userLocation)
        } else if (network != null) {
            val location = network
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
            Success(userLocation)
        } else if (gps != null) {
            val location = gps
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
            Success(userLocation)
        } else NotFilled
    }

    /**
     * Either fine or coarse permission is enough. Only when both are refused does the callback get
     * the failure text, and no request is made.
     */
    @SuppressLint("MissingPermission")
    override fun requestLocation(interval: Long, callback: LocationCallback) {
        if (checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
                checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            callback.onFailure("Not granted permissions or there are no providers available")
            return
        }
        // The interval is the caller's value in milliseconds, and priority trades accuracy for
        // lower power.
        val mLocationRequest = LocationRequest().apply {
            setWaitForAccurateLocation(true)
            this.interval = interval
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            // One fix answers the request; the fused provider then drops it and its callback.
            numUpdates = 1
        }
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        try {
            // A new FusedLocationCallback is made per call and is not stored in platformListeners,
            // so removeLocationUpdates does not reach it. Its callbacks run on the main looper.
            fusedLocationClient.requestLocationUpdates(mLocationRequest, FusedLocationCallback(callback),
                    Looper.getMainLooper())
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception with no message is reported by the exception's class name.
            callback.onFailure(e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * Uses the same permission gate as requestLocation.
     */
    @SuppressLint("MissingPermission")
    override fun requestLastLocation(callback: LocationCallback) {
        if (checkSelfPermission(context, ACCESS_FINE_LOCATION) != PERMISSION_GRANTED &&
                checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            callback.onFailure("Not granted permissions or there are no providers available")
            return
        }
        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // The result comes later through the Task listeners, not as a return value. Both listeners
        // wrap the same callback.
        fusedLocationClient.lastLocation.addOnSuccessListener(LocationListenerAdapter(callback, 0))
        fusedLocationClient.lastLocation.addOnFailureListener(LocationListenerAdapter(callback, 1))
    }

    /**
     * A null provider lets the platform pick the best enabled provider for medium accuracy and low
     * power, without bearing.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(provider: String?, interval: Long, distance: Float,
            callback: LocationCallback) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val criteria = Criteria().apply {
            isBearingRequired = false
            accuracy = Criteria.ACCURACY_MEDIUM
            powerRequirement = Criteria.POWER_LOW
        }
        // getBestProvider with enabledOnly true can return null when nothing suitable is enabled,
        // which leads to onFailure below.
        val providerName = provider ?: locationManager.getBestProvider(criteria, true)
        var isPermissionsGranted = true
        // Only the GPS provider is checked here, against fine permission. Other provider names go
        // straight to the request, and any exception it throws is reported through onFailure.
        if (providerName == GPS_PROVIDER) {
            isPermissionsGranted = checkSelfPermission(context,
                    ACCESS_FINE_LOCATION) == PERMISSION_GRANTED
        }
        // Both conditions share one message, so the callback cannot tell a refused permission from
        // a missing provider.
        if (!isPermissionsGranted || providerName == null) {
            val errorText = "Not granted permissions or there are no providers available"
            callback.onFailure(errorText)
            return
        }
        try {
            val listener = PlatformLocationListener(callback)
            locationManager.requestLocationUpdates(providerName, interval, distance, listener)
            // The listener is stored only after registration returns, so a failed request leaves
            // no entry. Registering the same callback again replaces its stored listener.
            platformListeners[callback] = listener
        } catch (e: Exception) {
            // As in requestLocation, a message-less exception is reported by its class name.
            callback.onFailure(e.message ?: e.javaClass.simpleName)
        }
    }

    /**
     * Acts only on listeners added by requestLocationUpdates. An unknown or already removed
     * callback does nothing.
     */
    override fun removeLocationUpdates(callback: LocationCallback) {
        platformListeners.remove(callback)?.let {
            (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it)
        }
    }
}
