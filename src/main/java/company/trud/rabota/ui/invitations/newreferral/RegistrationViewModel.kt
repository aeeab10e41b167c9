package company.trud.rabota.ui.invitations.newreferral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserReferral
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.launch

class RegistrationViewModel(private val api: ApiImpl) : ViewModel() {

    private val _state = MutableLiveData<State>(State.NotFilled)
    val state: LiveData<State> = _state

    private val _response = MutableLiveData<Result<UserReferral>?>()
    val response: LiveData<Result<UserReferral>?> = _response

    fun send(data: UserReferral) {
        viewModelScope.launch {
            try {
                val request = api.setReferralAsync(data).await()
                when (request) {
                    is Result.Success -> {
                        _response.value = request
                    }
                    is Result.Failure -> _response.value = Result.Failure(request.message, request.code)
                    is Result.Error -> _response.value = Result.Error(request.message)
                    else -> {}
                }
            } catch (e: Throwable) {
                Log.e("123", "null ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                // With no message on the throwable, response becomes null instead of an error
                // result, so observers must handle null.
                _response.value = e.message?.let { Result.Error(it) }
            }
        }
    }

    /**
     * postValue lets this be called from any thread; several posts before the main thread runs
     * keep only the last state.
     */
    fun setState(newState: State) {
        _state.postValue(newState)
    }

    sealed class State {

        object NotFilled : State()

        object Filled : State()

        object NoName : State()
    }
}
