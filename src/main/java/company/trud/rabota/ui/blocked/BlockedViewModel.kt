/*
 * Drives a blocked-user screen through three LiveData streams. loadBan awaits
 * getFinancialReportAsync in viewModelScope and publishes a BlockedState on state. setBan awaits
 * an unban request for a ban id, such as a DataState's banId, and reports the outcome on
 * unbanLiveData. infoCheck is an independent checkbox flag.
 */
package company.trud.rabota.ui.blocked

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import app.network.api.SetBanCoroutine
import app.network.api.SetBanSuspendLambda
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.network.response.single.CauseOrder
import company.trud.rabota.repository.network.response.single.ErrorData
import kotlinx.coroutines.launch
import prefs.PreferenceUtils

class BlockedViewModel(
    private val api: ApiImpl,
    private val pref: PreferenceUtils
) : ViewModel() {

    private val _state = MutableLiveData<BlockedState>()
    val state: LiveData<BlockedState>
        get() = _state

    fun loadBan() {
        // Loading is set before launching, so the screen shows it while the request is awaited.
        _state.value = BlockedState.Loading
        viewModelScope.launch {
            // Only Result.Blocked keeps the user blocked; every other result, errors included,
            // becomes Unban.
            api.getFinancialReportAsync().await().also { result ->
                when (result) {
                    is Result.Blocked -> {
                        if (result.data != null) {
                            _state.value = mapToDataState(result.data)
                        } else {
                            _state.value = BlockedState.EmptyDataState
                        }
                    }
                    else -> {
                        _state.value = BlockedState.Unban
                    }
                }
            }
        }
    }

    /**
     * Ban id, date and seconds are copied unchanged, and only banType picks the reason. For
     * example, "truancy" yields the truancy text plus payload's causeOrder, and any other value
     * yields the contact-support text with a null causeOrder.
     */
    fun mapToDataState(data: ErrorData): BlockedState.DataState {
        val banId = data.banId
        val date = data.dateUntil
        val seconds = data.secondsUntil
        // The order that caused the ban is only shown for truancy bans
        var causeOrder: CauseOrder? = null
        val text = if (data.banType == ProhibitionType.TRUANCY.type) {
            causeOrder = data.payload?.causeOrder
            "Невыход на заказ (прогул)"
        } else {
            "Уточните причину в техподдержке"
        }
        return BlockedState.DataState(banId, text, date, seconds, causeOrder)
    }


    sealed class BlockedState {
        object Loading : BlockedState()
        object EmptyDataState : BlockedState()
        /** Разбанен */
        object Unban : BlockedState()
        data class DataState(
            val banId: Long,
            val reason: String,
            val date: String?,
            val secondsUntil: Long?,
            val causeOrder: CauseOrder?
        ) : BlockedState()
    }

    /**
     * Holds the raw banType strings that mapToDataState compares against.
     */
    enum class ProhibitionType(val type: String) {
        TRUANCY("truancy" /* Прогул */)
    }

    private val _unbanLiveData = MutableLiveData<Result<String>>()
    val unbanLiveData: LiveData<Result<String>>
        get() = _unbanLiveData

    fun setBan(banId: Long) {
        viewModelScope.launch {
            val response = api.responseHandlerAsync(
                SetBanCoroutine(banId, api, null),
                SetBanSuspendLambda(null)
            )
            // Any Success payload is replaced by a fixed message, an Error is forwarded as is, and
            // any other result becomes a fixed support error.
            response.await().also { result ->
                if (result is Result.Success<*>)
                    _unbanLiveData.value = Result.Success("Вы разблокированы")
                else if (result is Result.Error)
                    _unbanLiveData.value = result
                else
                    _unbanLiveData.value = Result.Error("Не удалось разблокировать. Обратитесь в тех-поддержку!")
            }
        }
    }

    private val _infoCheck = MutableLiveData<Boolean>()
    val infoCheck: LiveData<Boolean> get() = _infoCheck

    /**
     * Starts infoCheck at false, so observers get a value before setInfoCheck runs.
     */
    init {
        _infoCheck.value = false
    }

    fun setInfoCheck(isChecked: Boolean) {
        _infoCheck.value = isChecked
    }

}
