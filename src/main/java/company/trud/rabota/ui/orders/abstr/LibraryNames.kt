package company.trud.rabota.ui.orders.abstr

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import company.trud.rabota.repository.models.Order

// Library members, Order's sign-up body and LatLng from floats, under the names that this package's files call.

internal fun <T> LiveData<T>.e(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)

internal fun <T> MutableLiveData<T>.k(value: T?) {
    this.value = value
}

internal fun LinearLayoutManager.W0() = findFirstVisibleItemPosition()

internal fun LinearLayoutManager.y0(position: Int) = scrollToPosition(position)

internal fun RecyclerView.m0() = stopScroll()

internal fun RecyclerView.h(listener: RecyclerView.OnScrollListener) = addOnScrollListener(listener)

internal fun NavController.r() = popBackStack()

internal fun NavController.m(resId: Int, args: Bundle?, navOptions: NavOptions?) = navigate(resId, args, navOptions)

internal fun Order.getSignUpBody() = signUpBody

internal fun LatLng(latitude: Float, longitude: Float) = LatLng(latitude.toDouble(), longitude.toDouble())
