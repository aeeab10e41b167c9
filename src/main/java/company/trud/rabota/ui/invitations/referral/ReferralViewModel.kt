/*
 * Holds a referral screen's state as two LiveData values, a State and the current UserReferral.
 * send submits a referral, verify checks an id and code, and getReferral fetches one; each runs in
 * viewModelScope, maps the API Result to a State and turns any thrown error into State.Failure. A
 * successful verify with a true result calls getReferral with isAfterSet true, so the screen sees
 * Loading followed by Loaded. setReferral stores a referral locally with its shifts ordered by
 * date.
 */
package company.trud.rabota.ui.invitations.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ErrorLogger
import common.parseIsoDate
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserReferral
import kotlinx.coroutines.launch

class ReferralViewModel(
	private val api: ApiImpl,
) : ViewModel(){

	/**
	 * Starts as Filled(false), so observers receive a value before any request runs.
	 */
	private var _state: MutableLiveData<State> = MutableLiveData(State.Filled(false))

	var _referral = MutableLiveData<UserReferral>()
	val referral: LiveData<UserReferral> = _referral

	val state: LiveData<State> = _state

	/**
	 * LoadedWithError uses -1 as its code unless a Failure result supplies one.
	 */
	sealed class State {
		object Loading : State()
		data class Loaded(val data: UserReferral) : State()
		data class LoadedWithError(val error: String, val code: Int = -1) : State()
		data class Failure(val err: Throwable) : State()
		data class Filled(val value: Boolean) : State()
	}

	fun setState(state: State) {
		_state.value = state
	}


	/**
	 * Stores a copy whose workShifts are ordered by parsed date, earliest first; a null list stays
	 * null.
	 */
	fun setReferral(referral: UserReferral) {
		_referral.value = referral.copy(
			workShifts = referral.workShifts?.sortedBy {
				it.date.parseIsoDate()
			}
		)
	}

	fun send(data: UserReferral) {
		viewModelScope.launch {

			try {

				// Code, NotFilled and NotConfirmed leave the state unchanged here, while verify
				// and getReferral turn them into errors.
				when (val response = api.setReferralAsync(data).await()) {
					is Result.Code -> {}

					Result.NotFilled -> {}
					Result.NotConfirmed -> {}
					is Result.Error -> _state.value = State.LoadedWithError(error = response.message)
					is Result.Failure -> _state.value = State.LoadedWithError(error = response.message, code = response.code)
					is Result.Success -> _state.value = State.Loaded(data = response.data)
					else -> {}
				}
			} catch (e: Throwable) {
				// The throwable is logged before Failure is emitted.
				ErrorLogger.logError(e, StringBuilder(), "123")
				_state.value = State.Failure(err = e)
			}

		}
	}

	fun verify(id: Long, code: String) {
		viewModelScope.launch {

			try {
			// Results here are delivered with postValue, so observers get them on the main thread
			// after this block returns.
			when (val response = api.verifyReferralAsync(id = id, code = code).await()) {
				is Result.Code -> _state.postValue(State.LoadedWithError(error = ""))
				Result.NotFilled -> _state.postValue(State.LoadedWithError(error = ""))
				Result.NotConfirmed -> _state.postValue(State.LoadedWithError(error = ""))
				is Result.Error -> _state.postValue(State.LoadedWithError(error = response.message))
				is Result.Failure -> _state.postValue(State.LoadedWithError(error = response.message, code = response.code))
				// Reload the referral and show it as loaded once verification succeeded
				is Result.Success -> if (response.data) getReferral(id, true) else _state.postValue(State.LoadedWithError(error = ""))
				else -> {}
			}
			} catch (e: Throwable) {
				_state.postValue(State.Failure(err = e))
			}
		}
	}

	/**
	 * With isAfterSet false, success updates only referral and leaves state as it was; with true,
	 * Loading is set at once and Loaded follows on success.
	 */
	fun getReferral(id: Long, isAfterSet: Boolean = false) {
		viewModelScope.launch {
			if (isAfterSet) _state.value = State.Loading

			try {
			when (val response = api.getReferralAsync(id = id).await()) {
				is Result.Code -> {
					_state.postValue(State.LoadedWithError(error = "Произошла ошибка. Код ошибки \"ANDR RESULT\". Обратитесь в техподдержку"))
				}

				Result.NotFilled -> {
					_state.postValue(State.LoadedWithError(error = "Произошла ошибка. Код ошибки \"ANDR RESULT\". Обратитесь в техподдержку"))
				}

				Result.NotConfirmed -> {
					_state.postValue(State.LoadedWithError(error = "Произошла ошибка. Код ошибки \"ANDR RESULT\". Обратитесь в техподдержку"))
				}

				is Result.Error -> _state.postValue(State.LoadedWithError(error = response.message))
				is Result.Failure -> _state.postValue(State.LoadedWithError(error = response.message, code = response.code))
				is Result.Success -> {
					if (isAfterSet) _state.postValue(State.Loaded(data = response.data))
					_referral.postValue(response.data)
				}
				else -> {}
			}
			} catch (e: Throwable) {
				// The throwable is kept in Failure, but unlike send it is not logged.
				_state.postValue(State.Failure(err = e))
			}
		}
	}
}
