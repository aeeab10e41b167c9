/*
 * Loads the user's referral list and sends metrics through the API. Each call is launched in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. The outcome of fetchReferrals
 * is split across three LiveData streams (the list, an error message and blocking data) for the UI
 * to observe. sendMetric only logs whether the metric went through.
 */
package company.trud.rabota.ui.invitations

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserReferral
import company.trud.rabota.repository.network.request.bodies.MetricBody
import company.trud.rabota.repository.network.response.single.ErrorData
import kotlinx.coroutines.launch
import utils.DistanceUtils

class InviteViewModel(private val api: ApiImpl) : ViewModel() {

    /**
     * Null until the first successful fetch, and it keeps its previous value when a later fetch
     * fails.
     */
    private val _referrals = MutableLiveData<List<UserReferral>?>(null)
    val referrals: LiveData<List<UserReferral>?> = _referrals

    private val _error = MutableLiveData<String?>(null)
    val error: LiveData<String?> = _error

    /**
     * Has no initial value, so observers receive nothing until a Blocked result arrives.
     */
    private val _blocked = MutableLiveData<ErrorData>()
    val blocked: LiveData<ErrorData> = _blocked

    fun fetchReferrals() {
        viewModelScope.launch {
            try {
                val response = api.getReferralsAsync().await()
                // Any Result variant other than Success, Error or Blocked gets the same fixed
                // message as a thrown exception.
                when (response) {
                    is Result.Success -> _referrals.postValue(response.data)
                    is Result.Error -> _error.postValue(response.message)
                    is Result.Blocked -> _blocked.value = response.data
                    else -> _error.postValue("Не удалось загрузить список приглашённых")
                }
            } catch (e: Exception) {
                // Any exception is logged and reported through error, like the other failures.
                Log.e("123", DistanceUtils.errorText(e))
                _error.postValue("Не удалось загрузить список приглашённых")
            }
        }
    }

    /**
     * Delegates to fetchReferrals, so both names do the same work.
     */
    fun loadReferrals() = fetchReferrals()

    fun sendMetric(metricBody: MetricBody) {
        viewModelScope.launch {
            try {
                val response = api.sendMetricAsync(metricBody).await()
                // Only Success counts as sent, and every other Result variant logs the failure
                // message.
                val msg = if (response is Result.Success) "Metric has been send!" else "Metric wasn't send!"
                Log.d("123", msg)
            } catch (e: Exception) {
                Log.e("123", DistanceUtils.errorText(e))
            }
        }
    }

}
