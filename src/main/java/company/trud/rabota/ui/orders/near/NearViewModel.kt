/*
 * Loads orders near the user for the current distance and publishes them to the screen. invalidate
 * awaits api.getNearOrdersAsync and wraps each order in ViewHolderItem.OrderItem for
 * _ordersLiveData. It also sets _stateLiveData and picks which note resource tvNearText returns,
 * so the note matches the state that was just set. The isDownload flag, shared with the base
 * class, lets only one load run at a time.
 */
package company.trud.rabota.ui.orders.near

import android.os.Handler
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.R
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel
import company.trud.rabota.ui.orders.filter.FilterDataSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.network.api.ApiImpl

class NearViewModel(api: ApiImpl, filterDataSource: FilterDataSource) : AbsOrderViewModel(api, filterDataSource) {

    /**
     * Every assignment reloads through invalidate(null), even when the value is unchanged; it is
     * dropped if a load is already running.
     */
    var distance: Int = 5000
        set(value) {
            field = value
            invalidate(null)
        }

    /**
     * Holds a string resource id that the result branches overwrite, so it is only meaningful once
     * the state is empty content.
     */
    private var tvNoteText: Int = R.string.near_empty_note

    val tvNearText: Int
        get() = tvNoteText

    /**
     * The filter is ignored here and in invalidate; only distance is sent.
     */
    override suspend fun getOrderListAsync(filter: Filter?): Deferred<Result<List<Order>>> {
        return api.getNearOrdersAsync(distance)
    }

    override fun invalidate(filter: Filter?) {
        // A call that arrives during a load is dropped rather than queued.
        if (isDownload) {
            return
        }
        viewModelScope.launch {
            isDownload = true
            _stateLiveData.value = state.inProgress()
            try {
                val result = api.getNearOrdersAsync(distance).await()
                // Cleared before the result is handled so that the delayed retry below is not
                // blocked by the guard.
                isDownload = false
                when (result) {
                    is Result.Success -> {
                        val vhiList = ArrayList<ViewHolderItem>()
                        result.data.forEach { vhiList.add(ViewHolderItem.OrderItem(it)) }
                        _ordersLiveData.value = Result.Success(vhiList)
                        _stateLiveData.value = if (result.data.isNotEmpty()) {
                            state.toShowContent()
                        } else {
                            // Reset because an earlier location or access result may have left a
                            // different note.
                            tvNoteText = R.string.near_empty_note
                            state.toEmptyContent()
                        }
                    }
                    is Result.Error -> {
                        // The retry flag allows one automatic retry. The state stays in progress
                        // during the 3000 ms wait.
                        if (retry && result.message == "Нет подключения к сети интернет") {
                            retry = false
                            // Retry once after a short delay when the network is unavailable
                            Handler().postDelayed({ this@NearViewModel.invalidate(filter) }, 3000)
                            return@launch
                        }
                        // This exact server message gives an empty screen with the location note
                        // instead of an error.
                        if (result.message == "Мы пока не можем подобрать Вам заказы поблизости. Убедитесь, " +
                            "что разрешили приложению доступ к своему местоположению") {
                            _ordersLiveData.value = result
                            tvNoteText = R.string.near_empty_location_note
                            _stateLiveData.value = state.toEmptyContent()
                            return@launch
                        }
                        _ordersLiveData.value = result
                        _stateLiveData.value = state.toLoadingError()
                    }
                    is Result.Unaccess -> {
                        _ordersLiveData.value = result
                        tvNoteText = R.string.unaccess_note
                        _stateLiveData.value = state.toEmptyContent()
                    }
                    is Result.Blocked -> {
                        _ordersLiveData.value = result
                        _stateLiveData.value = state.toLoadingError()
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                // The flag is reset so later loads can run; the orders value changes only when the
                // exception has a message.
                FirebaseCrashlytics.getInstance().recordException(e)
                isDownload = false
                _stateLiveData.value = state.toLoadingError()
                if (e.message != null) {
                    _ordersLiveData.value = Result.Error(e.message!!)
                }
            }
        }
    }
}
