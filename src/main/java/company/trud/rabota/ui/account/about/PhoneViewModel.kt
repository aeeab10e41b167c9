/*
 * Runs a two-step phone change over RPC. setNewPhone sends the new login together with the stored
 * access token, and on a true reply it remembers the number so that confirmNewPhone can send it
 * with the verification code. Each call first posts Loading to the shared LiveData and then posts
 * Loaded or Confirmed built from the result, with an empty phone on failure. confirmNewPhone
 * relies on an earlier successful setNewPhone, because it reads the remembered number.
 */
package company.trud.rabota.ui.account.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserToken
import company.trud.rabota.repository.models.VerifyCode
import company.trud.rabota.repository.network.request.EndPoints
import company.trud.rabota.repository.network.request.RpcRequestBody
import kotlinx.coroutines.launch
import prefs.PreferenceUtils

class PhoneViewModel(
    private val api: ApiImpl,
    private val pref: PreferenceUtils
) : ViewModel() {

    /**
     * The states the UI observes: Loaded reports the outcome of sending a number, and Confirmed
     * reports the outcome of verifying the code.
     */
    sealed class State {
        object Initial : State()
        object Loading : State()
        data class Registered(val phone: String = "") : State()
        data class Loaded(val result: Result<Boolean>, val phone: String) : State()
        data class Confirmed(val result: Boolean, val phone: String) : State()
    }

    /**
     * Set only when the server accepts a number, and read by confirmNewPhone and savedPhone.
     */
    private var newPhone: String = ""

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    init {
        setState(if (newPhone.isNotEmpty()) State.Registered(newPhone) else State.Initial)
    }

    val savedPhone: String
        get() = newPhone

    fun setNewPhone(phone: String) {
        viewModelScope.launch {
            _state.value = State.Loading
            val requestBody = RpcRequestBody.buildNewLogin(EndPoints.SET_LOGIN, phone,
                UserToken(pref.getString("access_token")))

            // The call runs in viewModelScope, so the coroutine and its await are cancelled when
            // the ViewModel is cleared.
            when (val response = api.sendRpcAsync(requestBody).await()) {
                is Result.Success -> if (response.data is Boolean) {
                    if (response.data) {
                        // Stored only on acceptance, so a rejected number is never paired with a
                        // code later.
                        newPhone = phone
                        _state.value = State.Loaded(result = Result.Success(true), phone = phone)
                    } else {
                        _state.value = State.Loaded(result = Result.Success(false), phone = phone)
                    }
                }

                is Result.Failure ->
                    _state.value = State.Loaded(result = response, phone = "")
                else ->
                    _state.value = State.Loaded(
                        result = Result.Failure("Unknown error", 0), phone = ""
                    )
            }
        }
    }

    fun confirmNewPhone(code: String) {
        viewModelScope.launch {
            _state.value = State.Loading

            // Pairs the code with the number that setNewPhone stored, not with a value passed in
            // here.
            val verifyCode = RpcRequestBody.buildConfirmLogin(
                EndPoints.VERIFY_LOGIN, newPhone, VerifyCode(code),
                UserToken(pref.getString("access_token"))
            )

            when (val response = api.sendRpcAsync(verifyCode).await()) {
                is Result.Success -> if (response.data is Boolean) {
                    if (response.data) {
                        _state.value = State.Confirmed(result = true, phone = newPhone)
                    } else {
                        _state.value = State.Confirmed(result = false, phone = "")
                    }
                } else {
                    // A success whose data is not a Boolean is reported as a failure with code 0.
                    _state.value = State.Loaded(
                        result = Result.Failure("Unknown error", 0), phone = ""
                    )
                }
                is Result.Failure ->
                    _state.value = State.Loaded(result = response, phone = "")
                else ->
                    _state.value = State.Loaded(
                        result = Result.Failure("Unknown error", 0), phone = ""
                    )
            }
        }
    }

    /**
     * Uses LiveData's value setter, so callers must be on the main thread.
     */
    fun setState(state: State) {
        _state.value = state
    }
}
