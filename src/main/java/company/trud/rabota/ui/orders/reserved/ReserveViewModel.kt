/*
 * Loads the current user's reserved orders and publishes them as list items and a screen state
 * through the LiveData fields of the base view model. invalidate switches to the progress state
 * and awaits getOrderListAsync. It then maps each result kind to an order list and one of the
 * content, empty or error states. A failure caused by a missing network connection is retried once
 * after three seconds, guarded by the shared retry flag. The isDownload flag keeps a new load from
 * starting while one is in flight.
 */
package company.trud.rabota.ui.orders.reserved

import android.os.Handler
import androidx.lifecycle.viewModelScope
import app.common.ErrorLogger
import common.formatMidnight
import common.nowMoscow
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.orders.abstr.AbsOrderViewModel
import company.trud.rabota.ui.orders.filter.FilterDataSource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import app.network.api.ApiImpl

class ReserveViewModel(api: ApiImpl, filterDataSource: FilterDataSource
): AbsOrderViewModel(api, filterDataSource) {

    override fun invalidate(filter: Filter?) {
        if (isDownload) return

        viewModelScope.launch {

            isDownload = true
            _stateLiveData.setValue(state.inProgress())

            try {
                val orderListResponse = getOrderListAsync(filter).await()

                // The flag is cleared before the result is handled, so the delayed retry's call to
                // invalidate is not blocked by it.
                isDownload = false
                when (orderListResponse) {
                    is Result.Success -> {
                        val data = mutableListOf<ViewHolderItem>()
                        orderListResponse.data.forEach { order ->
                            data.add(ViewHolderItem.OrderItem(order))
                        }
                        _ordersLiveData.setValue(Result.Success(data))
                        // A successful but empty response still publishes an empty list before
                        // switching to the empty state.
                        if (orderListResponse.data.isNotEmpty()) {
                            _stateLiveData.setValue(state.toShowContent())
                        } else {
                            _stateLiveData.setValue(state.toEmptyContent())
                        }
                    }

                    is Result.Unaccess -> {
                        // A result without access shows as empty content, while a blocked result
                        // below shows as a loading error, and both pass the raw result to
                        // observers.
                        _ordersLiveData.setValue(orderListResponse)
                        _stateLiveData.setValue(state.toEmptyContent())
                    }
                    is Result.Blocked -> {
                        _ordersLiveData.setValue(orderListResponse)
                        _stateLiveData.setValue(state.toLoadingError())
                    }

                    is Result.Error -> {
                        // Without a network connection, try once more after a delay
                        if (retry && orderListResponse.message == "Нет подключения к сети интернет") {
                            retry = false
                            Handler().postDelayed({
                                invalidate(filter)
                            }, 3000L)
                            // Returning here publishes nothing, so the screen stays in progress
                            // for the three seconds until the retry runs.
                            return@launch
                        }

                        _ordersLiveData.setValue(orderListResponse)
                        _stateLiveData.setValue(state.toLoadingError())
                    }
                    else -> {}
                }
            } catch (throwable: Throwable) {
                // Thrown errors end with the loading-error state, and Result.Error is published
                // only when the exception has a message.
                ErrorLogger.logError(throwable, "123")

                isDownload = false
                _stateLiveData.setValue(state.toLoadingError())

                throwable.message?.let { _ordersLiveData.setValue(Result.Error(it)) }
            }
        }
    }

    /**
     * Computed on each request, so it follows the current day.
     */
    private val date get() = nowMoscow().timeInMillis.formatMidnight

    /**
     * Requests orders with status "reserved", starting from the date property (midnight of the
     * current Moscow day) with no end date.
     */
    override suspend fun getOrderListAsync(filter: Filter?): Deferred<Result<List<Order>>> {
        return api.getOrdersAsync(
            date = date,
            dateTo = null,
            status = "reserved"
        )
    }
}
