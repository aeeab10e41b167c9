/*
 * Loads the details of one completed order, turns the order into display-ready strings, and
 * reports metrics. The screen observes the LiveData returned by getOrderDetails for the request
 * outcome, while state only receives Loading and whatever setState writes. getScreenData is a pure
 * mapping that the request path calls on success, and sendMetric runs on its own, independent of
 * both.
 */
package company.trud.rabota.ui.orders.completed.order

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.pluralSuffix
import errors.describeError
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.OrderCategory
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.response.single.ErrorData
import company.trud.rabota.repository.network.response.single.RpcResponse
import kotlinx.coroutines.launch

/**
 * The injected api serves both the order-details request and the metric upload.
 */
class DoneDetailsViewModel(val api: ApiImpl) : ViewModel() {

    /**
     * Written only by the Loading post in getOrderDetails and by setState.
     */
    private val _state = MutableLiveData<DoneDetailsState>()
    val state: LiveData<DoneDetailsState> = _state

    /**
     * Each call returns a new LiveData that starts as null and gets exactly one outcome. The
     * caller must observe that returned object, because the outcome is never copied into state.
     */
    fun getOrderDetails(orderId: Long): LiveData<DoneDetailsState> {
        _state.postValue(DoneDetailsState.Loading)
        return MutableLiveData<DoneDetailsState>(null).apply {
            viewModelScope.launch {
                // Result.Code becomes the literal message "Code", and any Result subtype not
                // listed falls through to a fixed not-available message.
                when (val result = api.getOrderDetailsAsync(orderId).await()) {
                    is Result.Success -> {
                        val order = result.data
                        postValue(DoneDetailsState.Data(getScreenData(order)))
                    }
                    is Result.Code -> postValue(DoneDetailsState.ErrorMessage("Code"))
                    is Result.Blocked -> postValue(DoneDetailsState.Blocked(result.data))
                    is Result.Error -> postValue(DoneDetailsState.ErrorMessage(result.message))
                    else -> postValue(DoneDetailsState.ErrorMessage("Данный заказ недоступен для просмотра и записи"))
                }
            }
        }
    }

    /**
     * Empty collections and blank address or logistics become null so that absent sections can be
     * told apart. Zero compensation or penalty also becomes null, for example 0.0 gives null and
     * 150.5 gives "150.50 ₽". The "%1s" specifiers consume arguments in order, so
     * formattedDateTime2 must hold at least two entries. WorkingHours goes through toLong and
     * toInt, so any fractional part is dropped before the suffix is chosen. A map location is
     * produced only when both latitude and longitude are present.
     */
    fun getScreenData(order: Order): ScreenData {
        return ScreenData(
            orderId = order.id,
            category = order.category,
            dateTime = String.format("%1s в %1s", order.formattedDateTime2[0], order.formattedDateTime2[1]),
            tags = order.tags.ifEmpty { null },
            workingHours = order.workingHours?.let {
                "${it.toLong()} " + pluralSuffix(it.toInt())
            },
            interval = order.formattedWageWithoutTransfer + " " +"за " +
                    "${order.formattedHours} ${pluralSuffix(order.maxWorkingHours)}",
            rate = order.formattedRate,
            wage = String.format("%.02f ₽", order.actualWage),
            transfer = order.formattedTransfer,
            compensation = if (order.compensation != 0.0) String.format("%.02f ₽", order.compensation) else null,
            compensationComment = order.compensationCommentString,
            penalty = if (order.penalty != 0.0) String.format("%.02f ₽", order.penalty) else null,
            penaltyComment = order.penaltyCommentString,
            result = String.format("%.02f ₽", order.resultValue),
            address = order.address?.let { if (it.isEmpty()) null else it },
            metroList = order.stations.ifEmpty { null },
            locationForMap = if (order.latitude != null && order.longitude != null) Pair(order.latitude!!, order.longitude!!) else null,
            description = order.description,
            logistics = order.logistics?.let { if (it.isEmpty()) null else it },
            uploads = order.files.ifEmpty { null }
        )
    }


    /**
     * The upload runs in the background and its outcome is only logged. Any exception is caught
     * and logged, so a failed upload never reaches the UI.
     */
    fun sendMetric(metricBody: MetricBody) {
        viewModelScope.launch {
            try {
                val metric = api.sendMetricAsync(metricBody).await()
                Log.d("123", if (metric is Result.Success) "Metric has been send!" else "Metric wasn't send!")
            } catch (exception: Exception) {
                exception.describeError().let { Log.e("123", it) }
            }
        }
    }

    /**
     * Uses value rather than postValue, so it must be called on the main thread and takes effect
     * immediately.
     */
    fun setState(state: DoneDetailsState) {
        _state.value = state
    }

    sealed class DoneDetailsState {
        object Loading : DoneDetailsState()
        data class Data(val data: ScreenData) : DoneDetailsState()
        data class ErrorMessage(val message: String) : DoneDetailsState()
        /**
         * The error payload can be null.
         */
        data class Blocked(val data: ErrorData?) : DoneDetailsState()
    }

    /**
     * Holds preformatted strings, and a null field means the item is absent from the order.
     */
    data class ScreenData(
        val orderId: Long,
        val category: OrderCategory,
        val dateTime: String?,
        val tags: Set<String>?,
        val interval: String?,
        val workingHours: String?,
        val rate: String?,
        val wage: String?,
        val transfer: String?,
        val compensation: String?,
        val compensationComment: String,
        val penalty: String?,
        val penaltyComment: String,
        val result: String?,
        val address: String?,
        val metroList: List<RpcResponse.Station>?,
        val locationForMap: Pair<Double, Double>?,
        val description: String?,
        val logistics: String?,
        val uploads: List<String>?,
    )

}
