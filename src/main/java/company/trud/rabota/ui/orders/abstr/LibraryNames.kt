package company.trud.rabota.ui.orders.abstr

import com.google.android.gms.maps.model.LatLng
import company.trud.rabota.repository.models.Order

// Order's sign-up body and LatLng from floats, under the names that this package's files call.

internal fun Order.getSignUpBody() = signUpBody

internal fun LatLng(latitude: Float, longitude: Float) = LatLng(latitude.toDouble(), longitude.toDouble())
