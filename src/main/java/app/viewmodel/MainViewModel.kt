package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import com.google.firebase.messaging.FirebaseMessaging
import company.trud.rabota.MainActivity
import company.trud.rabota.repository.models.Location
import company.trud.rabota.repository.models.Order
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.network.response.single.ErrorData
import company.trud.rabota.ui.orders.filter.FilterDataSource
import kotlinx.coroutines.launch
import prefs.PreferenceUtils

/**
 * State that MainActivity shares with its screens: the ban that sends the worker to the blocked
 * screen, snackbar messages, the order opened by a deep link and the unread-notifications flag.
 */
class MainViewModel(
    @JvmField val preferences: PreferenceUtils,
    @JvmField val api: ApiImpl,
    filterDataSource: FilterDataSource
) : ViewModel() {

    @JvmField
    val errorData = MutableLiveData<ErrorData>()

    @JvmField
    val snackbarMessage = MutableLiveData<MainActivity.SnackbarMessage>()

    @JvmField
    val orderLiveData = MutableLiveData<Order>()

    @JvmField
    val hasUnreadNotifications = MutableLiveData<Boolean>()

    // The same LiveData under the names the screens read them by.
    @JvmField val workerEvents = errorData
    @JvmField val errorLiveData = errorData
    @JvmField val blockedErrorData = errorData
    @JvmField val blockedError = errorData
    @JvmField val blocked = errorData
    @JvmField val navigationEvents = snackbarMessage
    @JvmField val messageLive = snackbarMessage
    @JvmField val message = snackbarMessage
    @JvmField val errorEvents = orderLiveData
    @JvmField val notificationEvents = hasUnreadNotifications

    /** errorData under the getter name that the details screens call. */
    fun getErrorData() = errorData

    var location: Location = filterDataSource.cachedFilter().location

    fun setHasUnreadNotifications(check: Boolean) {
        hasUnreadNotifications.value = check
    }

    fun setCheckNotifications(check: Boolean) = setHasUnreadNotifications(check)

    fun getOrder(orderId: Long) = viewModelScope.launch { getOrderCoroutine(orderId) }

    fun subscribeToTopic() = viewModelScope.launch { subscribeToTopicCoroutine() }

    fun handleTopicResult(result: Result<WorkerInfo>) {
        when (result) {
            is Result.Success -> result.data.id?.let { FirebaseMessaging.getInstance().subscribeToTopic("w$it") }
            is Result.Blocked -> errorData.value = result.data
            else -> {}
        }
    }
}
