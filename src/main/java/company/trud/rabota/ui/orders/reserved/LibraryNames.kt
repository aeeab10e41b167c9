package company.trud.rabota.ui.orders.reserved

import androidx.lifecycle.MutableLiveData

// MutableLiveData.setValue under the name that ReserveViewModel calls.
internal fun <T> MutableLiveData<T>.k(value: T) {
    this.value = value
}
