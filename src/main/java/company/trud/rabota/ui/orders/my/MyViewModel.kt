/*
 * Loads the worker's current orders and publishes them as list items plus a screen state through
 * LiveData inherited from AbsOrderViewModel. invalidate uses isDownload to block overlapping
 * loads, shows progress, awaits the request and maps each Result kind to an items value and a
 * state. A no-network error gets one delayed retry while retry is set; other failures end in the
 * loading-error state.
 */
package company.trud.rabota.ui.orders.my

import android.os.Handler
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel
import company.trud.rabota.ui.orders.filter.FilterDataSource
import kotlinx.coroutines.launch
import app.network.api.ApiImpl

class MyViewModel(
    api: ApiImpl,
    filterDataSource: FilterDataSource
) : AbsOrderViewModel(api, filterDataSource) {

    override fun invalidate(filter: Filter?) {
        // A call made while a load is running is dropped, not queued.
        if (isDownload) return
        viewModelScope.launch {
            isDownload = true
            _stateLiveData.value = state.inProgress()
            try {
                val result = getOrderListAsync(filter).await()
                // Cleared before the result is handled, so the delayed retry below is not blocked
                // by the guard at the top.
                isDownload = false
                when (result) {
                    is Result.Success -> {

                        val tmp = ArrayList<ViewHolderItem>()
                        for (order in result.data)
                            tmp.add(ViewHolderItem.OrderItem(order))

                        _ordersLiveData.value = Result.Success(tmp)
                        // An empty successful list shows the empty state, not an error.
                        _stateLiveData.value =
                            if (result.data.isNotEmpty())
                                state.toShowContent()
                            else
                                state.toEmptyContent()
                    }
                    is Result.Error -> {
                        // No network: retry once after a delay
                        if (retry && result.message == "Нет подключения к сети интернет") {
                            retry = false
                            val handler = Handler()
                            handler.postDelayed({ invalidate(filter) }, 3000L)
                        } else {
                            _ordersLiveData.value = result
                            _stateLiveData.value = state.toLoadingError()
                        }
                    }
                    is Result.Blocked -> {
                        _ordersLiveData.value = result
                        _stateLiveData.value = state.toLoadingError()
                    }
                    is Result.Unaccess -> {
                        _ordersLiveData.value = result
                        _stateLiveData.value = state.toEmptyContent()
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
                isDownload = false
                _stateLiveData.value = state.toLoadingError()

                // An exception without a message leaves the previous orders value in place.
                e.message?.let {
                    _ordersLiveData.value = Result.Error(it)
                }
            }
        }
    }

    /**
     * The filter argument is ignored. The request always asks for current orders, with both other
     * parameters null.
     */
    override suspend fun getOrderListAsync(filter: Filter?) = api.getOrdersAsync(null, null, "current")
}
