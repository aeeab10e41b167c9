/*
 * Loads notifications through the injected API and exposes the outcome to the UI as separate
 * LiveData streams: the list, an empty flag, an error text, block details and a loading flag. Each
 * public method launches a coroutine in viewModelScope. setCheckNotification toggles an item by id
 * and then calls getNotificationList, so observers see the change only through that reload.
 * Metrics are sent separately, and their outcome is only logged.
 */
package company.trud.rabota.ui.notifications.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import app.network.api.GetNotificationListCoroutine
import app.network.api.NotificationListSuspendLambda
import utils.ThrowableUtils
import company.trud.rabota.repository.models.Notification
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.response.single.ErrorData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationsViewModel(val api: ApiImpl) : ViewModel() {

    /**
     * Written only on a non-empty success, so after an empty result observers keep the previous
     * list and must rely on isEmptyList.
     */
    private val _notificationListLiveData = MutableLiveData<List<Notification>>()
    val notificationListLiveData: LiveData<List<Notification>>
        get() = _notificationListLiveData

    private val _isEmptyList = MutableLiveData<Boolean>()
    val isEmptyList: LiveData<Boolean>
        get() = _isEmptyList

    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage

    private val _blocked = MutableLiveData<ErrorData>()
    val blocked: LiveData<ErrorData>
        get() = _blocked

    private val _isStateLoading = MutableLiveData<Boolean>()
    val isStateLoading: LiveData<Boolean>
        get() = _isStateLoading

    fun getNotificationList() {
        viewModelScope.launch {

            // Set before the request and cleared after the result is dispatched, so the UI can
            // show progress for the whole call.
            _isStateLoading.value = true

            val result = api.responseHandlerAsync(
                GetNotificationListCoroutine(api, null),
                NotificationListSuspendLambda(null)
            ).await()

            when (result) {
                is Result.Success -> {
                    if (result.data.isEmpty())
                        _isEmptyList.value = true
                    else {
                        _isEmptyList.value = false
                        _notificationListLiveData.value = result.data
                    }
                }
                is Result.Error -> _errorMessage.value = result.message
                is Result.ServerUpdate -> _errorMessage.value = "452"
                is Result.Blocked -> _blocked.value = result.data
                else -> _errorMessage.value = "Произошла ошибка. Обратитесь в техподдержку"
            }

            _isStateLoading.value = false
        }
    }

    fun sendMetric(metricBody: MetricBody) {
        viewModelScope.launch {
            try {
                val result = api.sendMetricAsync(metricBody).await()

                // Any non-success result is only logged, and nothing reaches the LiveData fields.
                when (result) {
                    is Result.Success -> Log.d("123", "Metric has been send!")
                    else -> Log.d("123", "Metric wasn't send!")
                }
            } catch (e: Exception) {
                Log.e("123", ThrowableUtils.messageOf(e))
            }
        }
    }

    fun setCheckNotification(id: Long) {
        viewModelScope.launch {

            // On success the list is reloaded at once, and any other result takes the delayed
            // second attempt below.
            when(api.toggleOrderAsync(id).await()) {
                is Result.Success -> getNotificationList()
                else -> {
                    // Retry once after a short pause, then reload regardless of the outcome
                    delay(3_000)
                    api.toggleOrderAsync(id).await()
                    getNotificationList()
                }
            }
        }
    }
}
