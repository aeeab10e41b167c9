/*
 * Loads order lists for an order screen, turns them into adapter rows and publishes them through
 * LiveData together with a screen state. Subclasses supply the fetch through getOrderListAsync,
 * which invalidate awaits, while getRecommendedOrders uses the recommended-orders API. Both share
 * the isDownload flag with multipleSignUp, so only one of the three runs at a time. Results pass
 * through mapToNewOrdersList or mapToRecommendedList into _ordersLiveData. Selected order IDs are
 * tracked separately and drive multipleSignUp, whose batch response rewrites matching rows through
 * mapToResponseList. A coroutine loop can refresh the list at an interval until it is stopped or
 * viewModelScope is cancelled.
 */
package company.trud.rabota.ui.orders.abstr

import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ErrorLogger
import app.common.formatIsoUtc
import app.network.api.ApiImpl
import app.network.api.LoadRecommendedOrdersContinuation
import app.network.api.RecommendedOrdersContinuation
import app.network.api.SignUpRpcBatchCoroutine
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import company.trud.rabota.repository.models.Filter
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.RecommendedOrders
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.request.bodies.SignUpBody
import company.trud.rabota.repository.network.response.single.RpcResponse
import company.trud.rabota.ui.adapters.holders.ViewHolderItem
import company.trud.rabota.ui.orders.filter.FilterDataSource
import company.trud.rabota.ui.orders.recommended.RecommendedFragment
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

@Suppress("LeakingThis")
abstract class AbsOrderViewModel(
    val api: ApiImpl,
    private val filterDataSource: FilterDataSource
) : ViewModel() {

    /**
     * Returns a pending fetch of orders for the given filter; invalidate awaits it inside its try
     * block, so a failure thrown here ends in the loading-error state.
     */
    abstract suspend fun getOrderListAsync(filter: Filter?): Deferred<Result<List<Order>>>

//==================== Ordered List =====================================

    var retry = true

    /**
     * Set while a load or sign-up runs; the three entry points return at once when it is set, so
     * calls made during a load are dropped rather than queued.
     */
    var isDownload: Boolean = false

    /**
     * True only while multipleSignUp runs, and reset on each of that method's exit paths.
     */
    var signUpState: Boolean = false

    /**
     * Starts as an empty success so observers get a list before the first load; later holds either
     * adapter rows or the failing Result.
     */
    val _ordersLiveData = MutableLiveData<Result<List<ViewHolderItem>>>(Result.Success(listOf()))

    val ordersLiveData: LiveData<Result<List<ViewHolderItem>>> = _ordersLiveData

    /**
     * One shared state object whose transition methods produce each value sent to _stateLiveData;
     * it starts in progress.
     */
    val state = AbsOrderFragment.State().inProgress()

    val _stateLiveData = MutableLiveData(state)
    val stateLiveData: LiveData<AbsOrderFragment.State> = _stateLiveData

    var scrollPosition = 0
    var selectedDate: Long = 0
    var cutOrdersListForMap: List<Order>? = null


//====================FRAGMENT===========================================
    sealed class FragmentState {
        /**
         * Selection snapshot compared by list contents, so two snapshots holding the same IDs in
         * the same order are equal.
         */
        class SelectedItems(val list: List<Long>) : FragmentState() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as SelectedItems

                if (list != other.list) return false

                return true
            }
            override fun hashCode(): Int {
                return list.hashCode()
            }
            override fun toString(): String {
                return "SelectedItems(list=$list)"
            }
        }
    }

    private var _fragmentState = MutableLiveData<FragmentState>(FragmentState.SelectedItems(listOf()))

    val fragmentState: LiveData<FragmentState> = _fragmentState

    /**
     * The set inside this LiveData is edited in place, so observers of selectedIDs are not told of
     * adds and removes; those changes are announced through fragmentState instead.
     */
    private var _selectedIDs = MutableLiveData<MutableSet<Long>>(mutableSetOf())

    val selectedIDs: LiveData<MutableSet<Long>> = _selectedIDs

    fun addIdToSelected(id: Long) {
        _selectedIDs.value?.add(id)
        // postValue delivers later on the main thread, so observers receive the copy made here by
        // toList rather than the live set.
        _fragmentState.postValue(_selectedIDs.value?.toList()?.let { FragmentState.SelectedItems(it) })
    }

    fun removeIdFromSelected(id: Long): Boolean {
        // False when the ID was not selected or the set is null.
        val res =_selectedIDs.value?.remove(id) ?: false
        _fragmentState.postValue(_selectedIDs.value?.toList()?.let { FragmentState.SelectedItems(it) })
        return res
    }

    fun resetSelected() {
        // setValue must run on the main thread; a fresh set replaces the old one instead of
        // clearing it.
        _selectedIDs.value = mutableSetOf()
        _fragmentState.value = FragmentState.SelectedItems(listOf())
    }

    private var job: Job = Job()
    /**
     * Refresh interval in minutes; the remote config value replaces the default of 10 when it is
     * non-zero.
     */
    private var updateOrdersDelayMin = 10L

    fun startInvalidateForeverWithInterval(fragment: Fragment, orderId: Long? = null) {
        // A zero value means the interval is not configured, so the default stays
        val updateInterval = Firebase.remoteConfig.getLong("orders_update_interval_min")
        if (updateInterval != 0L)
            updateOrdersDelayMin = updateInterval
        invalidateForeverWithInterval(fragment, orderId)
        job.start()
    }

    fun stopInvalidateForeverWithInterval() {
        // job always points at the coroutine waiting for the next tick, so cancelling it ends the
        // loop.
        job.cancel()
    }

    /**
     * Each run waits, refreshes, then calls this method again, which launches the next run and
     * reassigns job, keeping one pending coroutine at a time.
     */
    fun invalidateForeverWithInterval(fragment: Fragment, orderId: Long?) {
        job = viewModelScope.launch {
            // Minutes to milliseconds: the default 10 gives 10 * 60 * 1000 = 600000 ms.
            delay(updateOrdersDelayMin * 60 * 1000)
            if (fragment is RecommendedFragment)
            {
                // On the recommended screen with no orderId nothing is fetched, but the loop still
                // reschedules.
                if (orderId != null)
                getRecommendedOrders(orderId)
            }
            else
                invalidate(getFilter())
            invalidateForeverWithInterval(fragment, orderId)
        }
    }

    fun getFilter() : Filter? {
        return filterDataSource.cachedFilter()
    }

    /**
     * Adds 30 days, which is 2592000000 ms, to the filter's date and formats the sum with
     * formatIsoUtc; with no filter or no date it returns null.
     */
    fun getDateTo(filter: Filter?) : String? {
        val testSec = TimeUnit.DAYS.toMillis(30)
        val braceLoL = filter?.date ?: null
        return braceLoL?.plus(testSec)
            ?.let { formatIsoUtc(it) }
    }

    @Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    fun getRecommendedOrders(orderId: Long)
    {
        if (isDownload)
            return
        viewModelScope.launch {
            isDownload = true
            _stateLiveData.value = state.inProgress()
            try {
                val result =
                    api.responseHandlerAsync(
                        block = RecommendedOrdersContinuation(api, orderId, null),
                        onSuccess = LoadRecommendedOrdersContinuation(api, null)
                    ).await()

                // Cleared before results are published, so a re-run or a follow-up call is not
                // blocked.
                isDownload = false
                val newState =
                    if (result is Result.Success) {
                        if (result.data.recommendedLists.isNotEmpty()) {
                            _ordersLiveData.value = mapToRecommendedList(result.data)
                            state.toShowContent()
                        } else {
                            _ordersLiveData.value = Result.Success(listOf())
                            state.toEmptyContent()
                        }
                    }
                    else
                    {
                        // Only the first no-connection error schedules a re-run 3000 ms later on a
                        // Handler; return@launch leaves the state in progress until that re-run
                        // publishes.
                        if (retry && result is Result.Error && result.message == "Нет подключения к сети интернет") {
                            retry = false
                            Handler().postDelayed({
                                getRecommendedOrders(orderId)
                            }, 3000L)
                            return@launch
                        }
                        // Unaccess counts as empty content, not an error; Blocked is published as
                        // is, and any other result is cast to Result.Error and shown with the
                        // loading-error state.
                        if (result is Result.Unaccess) {
                            _ordersLiveData.value = result
                            state.toEmptyContent()
                        } else {
                            (result as? Result.Blocked)?.let {
                                _ordersLiveData.value = it
                            } ?: run {
                                _ordersLiveData.value = result as Result.Error
                            }
                            state.toLoadingError()
                        }
                    }

                _stateLiveData.value = newState
            }
            catch (e: Throwable) {
                ErrorLogger.logError(e, "${e.message}", "123")
                FirebaseCrashlytics.getInstance().recordException(e)
                isDownload = false
                _stateLiveData.value = state.toLoadingError()
                e.message?.let {
                    _ordersLiveData.value =  Result.Error(it)
                }
            }
        }
    }

    /**
     * Same flow as getRecommendedOrders but for the subclass fetch, with ServerUpdate also passed
     * through unchanged.
     */
    open fun invalidate(filter: Filter? = null) {

        if (isDownload)
            return

        viewModelScope.launch {
            isDownload = true
            _stateLiveData.value = state.inProgress()
            try {
                val result = getOrderListAsync(filter).await()
                isDownload = false
                val newState =
                    if (result is Result.Success) {
                        if (result.data.isNotEmpty()) {
                            _ordersLiveData.value = mapToNewOrdersList(result.data)
                            state.toShowContent()
                        } else {
                            _ordersLiveData.value = Result.Success(listOf())
                            state.toEmptyContent()
                        }
                    }
                    else
                    {
                        if (retry && result is Result.Error && result.message == "Нет подключения к сети интернет") {
                            retry = false
                            Handler().postDelayed({
                                invalidate(filter)
                            }, 3000L)
                            return@launch
                        }
                        if (result is Result.Unaccess) {
                            _ordersLiveData.value = result
                            state.toEmptyContent()
                        } else {
                            (result as? Result.Blocked)?.let {
                                _ordersLiveData.value = it
                            } ?: run {
                                (result as? Result.ServerUpdate)?.let {
                                    _ordersLiveData.value = it
                                } ?: run {
                                    _ordersLiveData.value = result as Result.Error
                                }
                            }
                            state.toLoadingError()
                        }
                    }

                _stateLiveData.value = newState

            } catch (e: Throwable) {
                ErrorLogger.logError(e, "${e.message}", "123")
                FirebaseCrashlytics.getInstance().recordException(e)
                isDownload = false
                _stateLiveData.value = state.toLoadingError()
                e.message?.let {
                    _ordersLiveData.value = Result.Error(it)
                }
            }
        }
    }

    /**
     * Inserts a date row before each run of orders sharing the text before the first dot of
     * formattedDate, keeping input order. Example: formattedDate values "3.x", "3.y", "4.z" give
     * Date, Order, Order, Date, Order; orders with the same prefix that are not adjacent get
     * separate date rows.
     */
    fun mapToNewOrdersList(list: List<Order>): Result<List<ViewHolderItem>> {

        val resultList = mutableListOf<ViewHolderItem>()
        var dateStr = ""
        list.forEach {
            val currentDate = it.formattedDate.split(".").first()
            if (currentDate != dateStr) {
                dateStr = currentDate
                resultList.add(ViewHolderItem.DateItem(it.date))
            }
            resultList.add(ViewHolderItem.OrderItem(it))
        }
        return Result.Success(resultList)
    }

    /**
     * Flattens the section map into one list: a tag row per key followed by that section's order
     * rows, in the map's iteration order.
     */
    fun mapToRecommendedList(orders: RecommendedOrders): Result<List<ViewHolderItem>> {

        val baseList = mutableListOf<ViewHolderItem>()
        orders.recommendedLists.forEach { listBySections ->
            baseList.add(ViewHolderItem.TagItem(listBySections.key) )
            listBySections.value.forEach { order ->
                baseList.add(ViewHolderItem.OrderItem(order))
            }
        }
        return Result.Success(baseList)
    }

    /**
     * The outcome is only written to the debug log; exceptions are logged and not rethrown.
     */
    fun sendMetric(metricBody: MetricBody) {
        viewModelScope.launch {
            try {
                val res = api.sendMetricAsync(metricBody).await()
                val message =
                    if (res is Result.Success)
                        "Metric has been send!"
                    else
                        "Metric wasn't send!"
                Log.d("123", message)
            } catch (e: Exception) {
                Log.e("123",  e.stackTraceToString())
            }
        }
    }

    /**
     * Signs up in one batch for every selected order that appears as an order row in the current
     * successful list.
     */
    fun multipleSignUp() {
        if (isDownload)
            return
        viewModelScope.launch {
            isDownload = true
            signUpState = true
            _stateLiveData.value = state.inProgress()
            try {
                val orderList = mutableListOf<SignUpBody>()
                // Only OrderItem rows whose ID is in selectedIDs produce a body; other row types,
                // and selected IDs not in the list, are ignored.
                _ordersLiveData.value?.let { ordersList ->
                    if (ordersList is Result.Success)
                    ordersList.data.forEach {
                        selectedIDs.value?.let { set ->
                            if (it is ViewHolderItem.OrderItem
                                && set.contains(it.order.id))
                                orderList.add(it.order.getSignUpBody())
                        }
                    }
                }
                // With nothing to send, the flags are released and the screen returns to content
                // without calling the API.
                if (orderList.isEmpty()) {
                    isDownload = false
                    signUpState = false
                    _stateLiveData.value = state.toShowContent()
                    return@launch
                }

                // Runs the batch builder in a child scope and awaits its deferred result.
                val ordersDeferredResponseList = coroutineScope(SignUpRpcBatchCoroutine(orderList, api, null))
                val result = ordersDeferredResponseList.await()

                isDownload = false
                when (result) {
                    is Result.Success -> {
                        // On success the matching rows are replaced with response rows.
                        mapToResponseList(result.data)
                        signUpState = false
                        _stateLiveData.value = state.toShowContent()
                    }
                    else -> {
                        // A failed batch turns off the automatic re-run and replaces the list with
                        // the error.
                        retry = false
                        _ordersLiveData.value =  result as Result.Error
                        signUpState = false
                        _stateLiveData.value = state.toLoadingError()
                    }
                }

            } catch (e: Throwable) {
                ErrorLogger.logError(e, "${e.message}", "123")
                FirebaseCrashlytics.getInstance().recordException(e)
                isDownload = false
                retry = false
                e.message?.let {
                    _ordersLiveData.value = Result.Error(it)
                }
                signUpState = false
                _stateLiveData.value = state.toLoadingError()
            }
        }
    }

    /**
     * Replaces each order row whose ID appears in the response pairs with a ResponseItem built
     * from that pair, a summary line of time, wage, hours and rate, and the address; other rows
     * stay. Nothing happens when the current value is not a success.
     */
    fun mapToResponseList(list: List<Pair<Long, RpcResponse<RpcResponse.SignUp>>>) {

        (ordersLiveData.value as? Result.Success)
            ?.let { orders ->
                val rangIds = list.map { it.first }
                // toMutableList makes a new list, so the rows inside the current LiveData value
                // are left untouched.
                val ordersMap = orders.data.toMutableList()
                ordersMap.forEachIndexed { index, orderItem ->
                    if  (rangIds.contains(orderItem.getId())) {
                        list.forEach {
                            if (it.first == orderItem.getId()) {
                                val order = (orderItem as ViewHolderItem.OrderItem).order
                                ordersMap[index] =
                                    ViewHolderItem.ResponseItem(
                                        it,
                                        "в ${order.formattedDateTime[1]} • ${order.formattedMaxWage} " +
                                                "за ${order.formattedMaxHours} (${order.formattedRate})",
                                        order.address
                                    )
                            }
                        }

                    }
                }
                // postValue, so the new rows reach observers on a later main-thread pass.
                _ordersLiveData.postValue(Result.Success(ordersMap))
            }
    }

    /**
     * Clears the filter cache when the view model is destroyed, so the next instance does not
     * reuse a cached filter.
     */
    public override fun onCleared() {
        filterDataSource.clearCache()
    }

    companion object
}
