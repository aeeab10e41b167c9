/*
 * Shows one address as a marker on a Google map. onCreate copies latitude, longitude and an
 * optional availability string from the arguments into fields. The map callback registered in
 * onCreateView later reads those fields to place and colour the marker and to centre the camera.
 * Each resume logs a screen-view analytics event.
 */
package company.trud.rabota.ui.orders.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import company.trud.rabota.App
import company.trud.rabota.R
import company.trud.rabota.ui.notifications.CheckEventFragment

class AddressPreviewFragment : CheckEventFragment() {
    /**
     * Stays at 0,0 when no arguments are supplied. A missing key also gives 0, because getFloat
     * falls back to 0f.
     */
    private var latLon = LatLng(0.0, 0.0)
    private var availability: String? = null

    override fun onResume() {
        super.onResume()
        App.instance.analytics.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString("screen_name", "Просмотр адреса на карте")
                putString("screen_class", "AddressPreviewFragment")
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_map, container, false)
        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment
        // Runs asynchronously once the map is ready, and by then onCreate has already filled
        // latLon and availability.
        mapFragment.getMapAsync { map ->
            // Green marker when there is no availability info, red otherwise
            val markerColor = if (availability == null) 120F else 0F
            val marker = BitmapDescriptorFactory.defaultMarker(markerColor)
            // Clearing first leaves only the newly added marker on the map.
            map.clear()
            val mrkr = map.addMarker(MarkerOptions().position(latLon))
            mrkr?.setIcon(marker)
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLon, 18F))
        }
        return root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            val lat = getFloat("latitude").toDouble()
            val lon = getFloat("longitude").toDouble()
            latLon = LatLng(lat, lon)
            availability = getString("availability")
        }
        setHasOptionsMenu(false)
    }

    companion object
}
