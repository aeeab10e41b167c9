/*
 * Shows orders from a host view model as clustered markers on a Google map and helps the user
 * centre the map on their own position. onCreate checks Google Play services, takes the view model
 * from the grandparent fragment, and observes its orders and its screen state. onCreateView loads
 * the map asynchronously, and setMapSettings then builds the cluster manager, limits the camera
 * and draws the view model's map list. onStart runs the location-permission flow, and a toolbar
 * click opens a date picker that filters the loaded orders and redraws the markers. Subclasses
 * supply the view model and the dialog shown for a chosen order.
 */
package company.trud.rabota.ui.orders.abstr

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import app.common.dpToPx
import app.common.formatDate
import app.common.hasLocationPermission
import app.common.nowMoscow
import app.common.setCustomToolbar
import app.common.truncateToDay
import app.location.LocationCallback
import app.location.LocationSource
import company.trud.rabota.App
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.RpcRequestBody
import company.trud.rabota.services.location.UpdateLocationService
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.dialogs.ConfirmationDialog
import company.trud.rabota.ui.dialogs.DataPicker
import company.trud.rabota.ui.dialogs.MapClusterDialog
import company.trud.rabota.ui.notifications.CheckEventFragment
import company.trud.rabota.ui.orders.OrdersScrollViewModel
import company.trud.rabota.ui.orders.map.OrderIconRenderer
import company.trud.rabota.ui.orders.map.OrderMarker
import kotlinx.coroutines.delay
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Date

/**
 * Subclasses must implement getViewModel, which supplies the host view model, and showDialog,
 * which both cluster-click paths call for a chosen order.
 */
abstract class AbsMapFragment<T : AbsOrderViewModel> : CheckEventFragment() {
    /**
     * Set in onCreate from the grandparent fragment's ViewModelStore, so other children of that
     * fragment share this instance; setMapSettings reads it, so it must be set before the map is
     * ready.
     */
    lateinit var hostViewModel: T
    /**
     * Assigned in onCreateView; the observers registered in onCreate write to it, and LiveData
     * only delivers once the fragment is started, which is after the view exists.
     */
    lateinit var tvNote: TextView
    private lateinit var progress: ProgressBar
    /**
     * Scrolling is turned off in onResume and back on in onPause, so it is off only while this
     * fragment is resumed.
     */
    private val scrollViewModel: OrdersScrollViewModel by viewModel()

    /**
     * The camera falls back to this point at zoom 9 on first setup and whenever the user's
     * position lies outside mapBounds.
     */
    private val moscow = LatLng(55.7538337, 37.6211812)
    private lateinit var clusterManager: ClusterManager<OrderMarker>
    /**
     * Holds every order from the latest successful result, not only the shown markers, so each
     * date pick filters the full list; it is cleared before each refill, so repeated results do
     * not pile up.
     */
    private val orderList: MutableList<Order> = mutableListOf()
    /**
     * Serves both as the camera-target limit and as the test that decides whether the user's blue
     * marker is drawn.
     */
    private val mapBounds = LatLngBounds(
        LatLng(54.307468, 35.031383),
        LatLng(56.992329, 40.234287)
    )
    /**
     * The day preselected in the date picker; onCreate overwrites it with the view model's
     * selectedDate, and each pick replaces it.
     */
    private var pickedDate = System.currentTimeMillis()
    lateinit var customToolbar: View
    /**
     * Stays null until the getMapAsync callback runs; because every use goes through ?. , location
     * results that arrive earlier leave the map untouched.
     */
    private var map: GoogleMap? = null
    private val location: LocationSource by inject()
    /**
     * If permission is granted, this enables the my-location layer, starts the location service
     * and centres on the user. If it is refused and no rationale may be shown, the denial counts
     * as permanent and the settings dialog opens. Otherwise a toast is shown.
     */
    private val locationPermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            map?.isMyLocationEnabled = true
            requireActivity().startService(
                Intent(
                    requireActivity(),
                    UpdateLocationService::class.java
                )
            )
            // launchWhenStarted suspends while the fragment is below STARTED, so the 500 ms wait
            // and the centring run only while the fragment is visible.
            lifecycleScope.launchWhenStarted {
                delay(500)
                showUserPosition()
            }
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            requestLocationSetting()
        } else {
            App.showToast("Вы не дали разрешение на местоположение", 1)
        }
    }
    /**
     * Whatever the settings screen returns, the position is retried with isRetry true; a second
     * failure therefore cannot reopen the GPS prompt in a loop.
     */
    private val gpsRequest = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        showUserPosition(true)
    }

    abstract fun getViewModel(owner: ViewModelStoreOwner): T

    protected abstract fun showDialog(order: Order)

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Close the map screen when Google Play services are not usable
        when (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())) {
            ConnectionResult.SERVICE_MISSING -> "На Вашем устройстве отсутствуют сервисы Google"

            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "Установленная версия сервисов Google устарела"

            ConnectionResult.SERVICE_DISABLED -> "Сервисы Google отключены на Вашем устройстве"

            ConnectionResult.SERVICE_INVALID -> "Версия сервисов Google, установленная на Вашем устройстве, не является подлинной"

            ConnectionResult.SERVICE_UPDATING -> "Сервисы Google в настоящее время обновляются, пожалуйста, подождите"

            ConnectionResult.SERVICE_MISSING_PERMISSION -> "Сервисы Google не имеют одного или нескольких необходимых разрешений"

            else -> null
        }?.also {
            App.showToast(it, 1)
            val parent = requireActivity()
            // Pops both the navigation back stack and the parent FragmentManager stack.
            parent.findNavController(R.id.nav_host_fragment).popBackStack()
            parentFragmentManager.popBackStack()
        }
        // Each requireParentFragment throws IllegalStateException unless this fragment is nested
        // two levels deep.
        hostViewModel = getViewModel((requireParentFragment().requireParentFragment()))

        hostViewModel.ordersLiveData.observe(this) {
            when (it) {
                is Result.Success -> {
                    // The subtitle changes only when at least one order item arrived; an empty
                    // result leaves the previous date text in place.
                    if (it.data.filterIsInstance<ViewHolderItem.OrderItem>().isNotEmpty()) {
                        customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)?.text =
                            "на ${formatDate(Date(hostViewModel.selectedDate))}"
                    }
                    // Only the list is refreshed here; the markers are redrawn in setMapSettings
                    // or after a date pick, not on each result.
                    orderList.clear()
                    it.data.forEach { item ->
                        if (item is ViewHolderItem.OrderItem) orderList.add(item.getOrder())
                    }
                }

                is Result.Error -> getMainViewModel().message.value = MainActivity.SnackbarMessage(
                    it.message,
                    MainActivity.SnackbarMessage.MessageType.ERROR,
                    "OK"
                ) {}

                is Result.Code -> {
                    // The screen is replaced with the update screen, and the map is removed from
                    // the back stack first.
                    val parent = requireActivity()
                    val nav = parent.findNavController(R.id.nav_host_fragment)
                    nav.popBackStack()
                    nav.navigate(R.id.nav_update)
                }

                is Result.Unaccess -> {
                    // The subtitle is hidden and clicks are detached, but onResume attaches the
                    // listener again, and that listener does nothing while orderList is empty.
                    customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)?.visibility =
                        View.GONE
                    customToolbar.setOnClickListener(null)
                    tvNote.setText(R.string.unaccess_note)
                    tvNote.visibility = View.VISIBLE
                }
                is Result.Blocked -> {
                    getMainViewModel().blocked.value = it.data
                }

                else -> App.showToast(R.string.code_unknown)
            }
        }
        hostViewModel.stateLiveData.observe(this) { applyState(it) }
        pickedDate = hostViewModel.selectedDate
    }

    /**
     * Each part of the state is applied only when the state carries a value for it.
     */
    private fun applyState(state: AbsOrderFragment.State) {
        state.getProgressP()?.also { state.apply(it, progress) }
        state.getTvNoteP()?.also { state.apply(it, tvNote) }
    }

    /**
     * Clears the cluster items even when the map is null, then clears the map, which also removes
     * the user's blue marker. Orders that lack a latitude or a longitude are skipped. The camera
     * fits the box of the remaining points with 48 dp padding, and only if there is at least one
     * point.
     */
    private fun showMarkers(markers: List<Order>) {
        clusterManager.clearItems()
        val m = map ?: return
        m.clear()
        if (markers.isNotEmpty()) {
            val bound = LatLngBounds.builder()
            var hasPoint = false
            markers.also {
                it.forEach { order ->
                    val lat = order.latitude
                    val lng = order.longitude
                    if (lat != null && lng != null) {
                        val marker = OrderMarker(order)
                        clusterManager.addItem(marker)
                        hasPoint = true
                        bound.include(
                            LatLng(
                                lat, lng
                            )
                        )
                    }
                }
            }
            if (hasPoint) m.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bound.build(), 48.dpToPx()
                )
            )
        }
        // Runs for an empty list too, so old clusters disappear when a picked day has no orders.
        clusterManager.cluster()
    }

    /**
     * Tries the last known location first. If that fails, it tries location.getLocation, and if
     * that is not a Success on a first attempt, it asks the user to turn on GPS. A null location
     * in onLocation changes nothing.
     */
    private fun showUserPosition(isRetry: Boolean = false) {
        location.requestLastLocation(object : LocationCallback {
            override fun onLocation(location: RpcRequestBody.UserLocation?) {
                if (location != null) animateMapToUserPosition(location)
            }

            override fun onFailure(err: String) {
                // The qualifier is needed because the callback parameter named location hides the
                // field.
                val result = this@AbsMapFragment.location.getLocation()
                if (result is Result.Success) animateMapToUserPosition(result.data)
                else if (!isRetry) gpsRequest()
            }
        })
    }

    /**
     * A position inside mapBounds gets a blue marker, a pan, and then a zoom to 13 that starts in
     * onFinish, because a new animateCamera call interrupts a running one. A position outside the
     * bounds only returns the camera to the fallback point at zoom 9.
     */
    private fun animateMapToUserPosition(posData: RpcRequestBody.UserLocation) {
        val position = LatLng(
            posData.location.latitude, posData.location.longitude
        )
        if (mapBounds.contains(position)) {
            map?.addMarker(
                MarkerOptions().position(
                    position
                ).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
            )
            map?.animateCamera(
                CameraUpdateFactory.newLatLng(
                    position
                ), object : GoogleMap.CancelableCallback {
                    override fun onFinish() {
                        map?.animateCamera(CameraUpdateFactory.zoomTo(13.0f))
                    }

                    override fun onCancel() {

                    }
                })
        } else map?.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(moscow, 9f)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_map, container, false)
        // Inflated without a parent so that setCustomToolbar can attach it in onResume.
        customToolbar = layoutInflater.inflate(R.layout.new_tool_bar, null)
        tvNote = view.findViewById(R.id.tv_message)
        progress = view.findViewById(R.id.progress)
        (childFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment).getMapAsync {
            map = it
            setMapSettings(it)
        }
        return view
    }

    @SuppressLint("PotentialBehaviorOverride")
    private fun setMapSettings(map: GoogleMap) {
        // The lateinit clusterManager first gets a value here, and showMarkers relies on it.
        clusterManager = getClusterManager(requireContext(), map)
        // With the cluster manager as both click and camera-idle listener, marker taps reach its
        // cluster callbacks, and it reclusters after each zoom or pan.
        map.setOnMarkerClickListener(clusterManager)
        map.setOnCameraIdleListener(clusterManager)
        // Returning true skips the default jump to the user's position and runs the GPS check
        // instead.
        map.setOnMyLocationButtonClickListener {
            gpsRequest()
            return@setOnMyLocationButtonClickListener true
        }
        map.uiSettings.isZoomControlsEnabled = true
        // Turning on the my-location layer without the permission throws a SecurityException,
        // hence the check.
        if (requireContext().hasLocationPermission()) map.isMyLocationEnabled = true
        map.uiSettings.isIndoorLevelPickerEnabled = false
        // The minimum zoom of 9 matches the zoom of the fallback camera position.
        map.setMinZoomPreference(9f)
        map.setMaxZoomPreference(18f)
        map.setLatLngBoundsForCameraTarget(mapBounds)
        map.animateCamera(
            CameraUpdateFactory.newCameraPosition(
                CameraPosition.fromLatLngZoom(moscow, 9f)
            )
        )
        // Draws the host view model's map list when it is not null.
        hostViewModel.cutOrdersListForMap?.also { showMarkers(it) }
    }

    override fun onPause() {
        scrollViewModel.setScrollEnabled(true)
        customToolbar.setOnClickListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        scrollViewModel.setScrollEnabled(false)
        setCustomToolbar(customToolbar)
        // Clicks are ignored until at least one order has loaded.
        customToolbar.setOnClickListener {
            if (orderList.isNotEmpty()) onToolbarClick()
        }
    }

    /**
     * onStart runs each time the fragment becomes visible, so the permission check and the
     * centring repeat after every return, including a return from the settings screens.
     */
    override fun onStart() {
        super.onStart()
        if (requireContext().hasLocationPermission()) showUserPosition()
        else {
            // shouldShowRequestPermissionRationale returns false both before the first request and
            // after a permanent denial. Both cases launch the system request; a permanent denial
            // then leads to the app-settings dialog.
            if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) locationPermissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            else requestLocationPermission()
        }
    }

    /**
     * The call gpsRequest() with parentheses runs this function, while gpsRequest.launch uses the
     * launcher property of the same name. If GPS is on, or the user cancels the dialog, the
     * position is retried once; the positive button wraps the location-settings intent in a
     * PendingIntent so its result comes back through the launcher.
     */
    private fun gpsRequest() {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ConfirmationDialog(
                "",
                "Для лучшего взаимодействия с картой включите определение местоположения",
                "Включить",
                "Отмена"
            ).also {
                it.setOnClickListener(object : ConfirmationDialog.OnClickListener {
                    override fun onPositiveClick() {
                        PendingIntent.getActivity(
                            requireActivity(), 0,
                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                            PendingIntent.FLAG_ONE_SHOT
                        ).also { pending ->
                            gpsRequest.launch(IntentSenderRequest.Builder(pending.intentSender).build())
                        }
                    }

                    override fun onNeutralClick() {
                        showUserPosition(true)
                    }
                })
                it.show(childFragmentManager, "gps")
            }
        } else showUserPosition(true)
    }

    /**
     * Opens this app's details page in system settings, and the Cancel button does nothing; the
     * next onStart checks the permission again.
     */
    private fun requestLocationSetting() {
        ConfirmationDialog(
            "",
            "Карты не знают, где Вы находитесь.\nРазрешите им определять Ваше местоположение в настройках",
            "Настройки",
            "Отмена"
        ).also {
            it.setOnClickListener(object : ConfirmationDialog.OnClickListener {
                override fun onPositiveClick() {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:company.trud.rabota")
                        )
                    )
                }

                override fun onNeutralClick() {

                }
            })
            it.show(childFragmentManager, "permission")
        }
    }

    /**
     * Shown when a rationale is due; the positive button starts the same system request that
     * onStart uses.
     */
    private fun requestLocationPermission() {
        ConfirmationDialog(
            "",
            "Для того чтобы показывать ближние к Вам заказы, необходимо дать разрешение",
            "Разрешить",
            "Отмена"
        ).also {
            it.setOnClickListener(object : ConfirmationDialog.OnClickListener {
                override fun onPositiveClick() {
                    locationPermissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }

                override fun onNeutralClick() {

                }
            })
            it.show(childFragmentManager, "permission")
        }
    }

    /**
     * The calendar starts from nowMoscow and only its year, month and day are replaced, so it
     * keeps the current time of day. The picked day also becomes the new subtitle and pickedDate,
     * while hostViewModel.selectedDate is left unchanged.
     */
    private fun onToolbarClick() {
        val date = DatePickerDialog.OnDateSetListener { _, y, m, d ->
            val calendar = nowMoscow().apply {
                set(y, m, d)
            }
            pickedDate = calendar.timeInMillis
            customToolbar.findViewById<TextView>(R.id.new_orders_subtitle)?.text =
                "на ${formatDate(Date(calendar.timeInMillis))}"
            // Keep only the orders of the picked day
            val sortedList = mutableListOf<Order>()
            orderList.forEach {
                // Both sides are cut to the day because the calendar still carries the current
                // clock time; for example, an order at 09:00 on the picked day matches a calendar
                // reading 15:30 on that day.
                val orderDate = truncateToDay(it.date)
                val pickedDate = truncateToDay(calendar.time)
                if (orderDate == pickedDate) sortedList.add(it)
            }
            showMarkers(sortedList)
        }
        DataPicker(date, pickedDate, 0, 30).show(
            requireActivity().supportFragmentManager,
            "data"
        )
    }

    protected fun getClusterManager(
        context: Context, map: GoogleMap
    ): ClusterManager<OrderMarker> {
        val clusterManager: ClusterManager<OrderMarker> = ClusterManager(context, map)
        clusterManager.renderer.setAnimation(false)
        // The custom renderer replaces the default renderer.
        val renderer = OrderIconRenderer(requireContext(), map, clusterManager)
        clusterManager.renderer = renderer
        // A cluster tap lists all of its orders in a dialog, and picking one calls the subclass's
        // showDialog; returning true marks the click as handled.
        clusterManager.setOnClusterClickListener { cluster ->
            val dialog = MapClusterDialog(cluster.items.toList())
            dialog.setOnClickListener(object : MapClusterDialog.OnClickListener {
                override fun onItemClick(order: Order) {
                    showDialog(order)
                }

                override fun onNeutralClick() {

                }
            })
            dialog.show(childFragmentManager, "dialog")
            true
        }
        // A tap on a single marker skips the list and calls showDialog with that marker's order.
        clusterManager.setOnClusterItemClickListener { order ->
            showDialog(order.getOrder())
            true
        }
        return clusterManager
    }
}
