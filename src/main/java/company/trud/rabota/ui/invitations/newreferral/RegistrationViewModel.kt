/*
 * Submits a new referral to the API and exposes the outcome as a Result in response. It also holds
 * a form state that the UI sets through setState. send runs in viewModelScope. Success, Failure
 * and Error are republished, and any other result leaves response unchanged. A thrown error is
 * sent to the crash reporter and turned into an Error result.
 */
package company.trud.rabota.ui.invitations.newreferral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ErrorLogger
import app.network.api.ApiImpl
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.UserReferral
import crashreport.CrashReportTask
import dispatch.Dispatcher
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import logging.LogArguments

class RegistrationViewModel(private val api: ApiImpl) : ViewModel() {

    private val _state = MutableLiveData<State>(State.NotFilled)
    val state: LiveData<State> = _state

    /**
     * Null until the first send completes. It is also set to null when a thrown error has no
     * message.
     */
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
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the ViewModel is neither reported as a
                // crash nor published as an error.
                throw e
            } catch (e: Throwable) {
                val crashReport = ErrorLogger.e(
                    e,
                    LogArguments.prepare(e, "throwable", "123", "tag", e, "throwable", null, ' '),
                    "123"
                ).reporter.crashReport
                // The thread and time are captured at the moment the error is handled, for the
                // crash report.
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                // Records the error as a non-fatal report on the crash report's executor
                Dispatcher.submit(crashReport.executor, CrashReportTask(crashReport, currentTimeMillis, e, thread))
                // If the exception's message is null, response becomes null rather than an Error.
                _response.value = e.message?.let { Result.Error(it) }
            }
        }
    }

    fun setState(newState: State) {
        // postValue lets callers set the state from any thread. Several calls made before the main
        // thread runs keep only the last value.
        _state.postValue(newState)
    }

    /**
     * Only NotFilled is set in this class, as the initial value, and the other states come from
     * setState callers.
     */
    sealed class State {

        object NotFilled : State()

        object Filled : State()

        object NoName : State()
    }
}
