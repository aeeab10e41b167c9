/*
 * Backs a login screen. It builds a screen state from the saved login, runs login and password
 * requests through ApiImpl inside viewModelScope, and publishes their outcomes as read-only
 * LiveData. A successful login writes the worker's id, restriction, credentials and default city
 * into PreferenceUtils, so reads of those keys depend on a login having succeeded first.
 * sendReferrer stands apart: it reads install-referrer details from the Play install-referrer
 * service, uploads them for a given worker and records the outcome in the "first_login"
 * preference. Every state transition is computed from one initial state object, not from the
 * latest LiveData value.
 */
package company.trud.rabota.ui.login.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.AppUtils
import app.network.api.ApiImpl
import app.network.api.GetPasswordCoroutine
import app.network.api.LoginContinuation
import app.network.api.LoginErrorContinuation
import app.network.api.LoginWorkerInfoContinuation
import app.network.api.PasswordByLoginErrorHandler
import app.network.api.PasswordByLoginSuspendLambda
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import company.trud.rabota.App
import company.trud.rabota.repository.models.AppStatus
import company.trud.rabota.repository.models.Referral
import company.trud.rabota.repository.models.Result
import company.trud.rabota.repository.models.WorkerInfo
import company.trud.rabota.repository.models.findCity
import company.trud.rabota.repository.models.newFindCity
import company.trud.rabota.ui.login.HowGet
import company.trud.rabota.ui.login.LoginFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceUtils
import java.util.concurrent.TimeUnit

internal class LoginViewModel(
    val app: Application,
    val api: ApiImpl,
    pref: PreferenceUtils
) : AndroidViewModel(app) {

    private val pref: PreferenceUtils

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this assignment
     * must stay above the state initializer, which reads pref for the saved login.
     */
    init {
        this.pref = pref
    }

    /**
     * Connects to the install-referrer service and, only when it answers OK, uploads a Referral
     * tied to workerInfo.id; any other response code just closes the connection.
     */
    fun sendReferrer(workerInfo: WorkerInfo) {
        val referrerClient = InstallReferrerClient.newBuilder(app).build()
        try {
            val listener: InstallReferrerStateListener = object : InstallReferrerStateListener {

                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // The details are read synchronously here, before endConnection below
                            // runs, so the upload coroutine needs only the Referral built from
                            // them.
                            val response: ReferrerDetails = referrerClient.getInstallReferrer()
                            // A null referrer string is sent as an empty string, together with the
                            // LOGIN status value and the worker's id.
                            val x =
                                Referral(
                                    response.getInstallReferrer() ?: "",
                                    response.getReferrerClickTimestampSeconds(),
                                    response.getInstallBeginTimestampSeconds(),
                                    response.getReferrerClickTimestampServerSeconds(),
                                    response.getInstallBeginTimestampServerSeconds(),
                                    "2.2.6",
                                    response.getGooglePlayInstantParam(),
                                    AppStatus.LOGIN.status,
                                    workerInfo.id
                                )
                            viewModelScope.launch {
                                try {
                                    val a = api.uploadReferralInfoAsync(x)
                                    // Only Success writes first_login = true; every other result
                                    // is ignored and leaves the flag as it was.
                                    when (val res = a.await()) {
                                        is Result.Success -> pref.putBoolean(
                                            "first_login",
                                            true
                                        )

                                        is Result.Error -> {}
                                        is Result.Failure -> {}
                                        Result.NotFilled -> {}
                                        Result.ServerUpdate -> {}
                                        else -> {}
                                    }
                                } catch (e: Throwable) {
                                    // Upload errors are logged and reported to Crashlytics but
                                    // never reach any LiveData.
                                    Log.e("123", "null ${e.message}")
                                    FirebaseCrashlytics.getInstance().recordException(e)
                                }
                            }
                        }
                    }

                    // Runs for every response code, including OK, right after the upload coroutine
                    // is launched, because that coroutine no longer uses the client.
                    referrerClient.endConnection()
                }

                override fun onInstallReferrerServiceDisconnected() {
                    referrerClient.endConnection()
                }

            }

            referrerClient.startConnection(listener)

        } catch (e: Throwable) {
            // Reached for exceptions thrown while building the listener or starting the
            // connection, not for those inside the callbacks, which run later; it sets first_login
            // to false.
            pref.putBoolean("first_login", false)
            Log.e("123", "null ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Built once from the saved "login" value, or from an empty string if none is saved. Each
     * later lock, unlock or enableSms transition is applied to this same object, so a state set
     * through saveState is never the base of the next transition.
     */
    private val state = LoginFragment.State().toInitState(pref.getString("login", ""))
    private val _stateLiveData = MutableLiveData<LoginFragment.State>(state)
    private val _loginLiveData = MutableLiveData<Result<WorkerInfo>>()
    private val _restorePasswordLiveData = MutableLiveData<Result<String>>()
    val loginStateLiveData: LiveData<LoginFragment.State> = _stateLiveData
    val loginLiveData: LiveData<Result<WorkerInfo>> = _loginLiveData
    val restorePasswordLiveData: LiveData<Result<String>> = _restorePasswordLiveData

    /**
     * Replaces the published state directly without touching the state field that later
     * transitions start from.
     */
    fun saveState(state: LoginFragment.State) {
        _stateLiveData.value = state
    }

    override fun onCleared() {}
    /**
     * Captured once when the view model is created; login uses this value to choose between the
     * id-based and name-based city lookup.
     */
    private val isNew = App.isNew.isNew

    /**
     * With the default, 30 seconds become a 30 000 ms delay before SMS is re-enabled; the job runs
     * in viewModelScope, so clearing the view model cancels it and nothing is posted.
     */
    fun enableSms(delayMillis: Long = TimeUnit.SECONDS.toMillis(30)) {
        viewModelScope.launch {
            AppUtils.delay(delayMillis)
            withContext(Dispatchers.Main) {
                _stateLiveData.postValue(state.enableSms())
            }
        }
    }

    /**
     * Requests a password for phone by the given HowGet method and maps each Result to both a
     * state transition and a value on restorePasswordLiveData.
     */
    fun getPassword(phone: String, param: HowGet) {
        viewModelScope.launch {
            try {


                val response = api.executeRequest(
                    GetPasswordCoroutine(api, phone, param, null),
                    PasswordByLoginSuspendLambda(param, null),
                    PasswordByLoginErrorHandler(null),
                    false
                )

                when (val result = response.await()) {
                    is Result.Success -> {
                        // Success and Failure both use disableSmsAndUnlock, while Error and
                        // ServerUpdate use unlock.
                        _stateLiveData.value = state.disableSmsAndUnlock()
                        _restorePasswordLiveData.value = Result.Success(result.data)
                    }

                    is Result.Error -> {
                        _stateLiveData.value = state.unlock()
                        _restorePasswordLiveData.value = Result.Error(result.message)
                    }

                    is Result.Failure -> {
                        _stateLiveData.value = state.disableSmsAndUnlock()
                        _restorePasswordLiveData.value = Result.Failure(result.message, result.code)
                    }

                    is Result.ServerUpdate -> {
                        _stateLiveData.value = state.unlock()
                        _restorePasswordLiveData.value = Result.ServerUpdate
                    }

                    is Result.NotFilled -> {
                        // NotFilled leaves the screen state untouched.
                        _restorePasswordLiveData.value = Result.NotFilled
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                // On an exception the state is unlocked, but restorePasswordLiveData gets no new
                // value for this request.
                Log.e("123", "null ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                _stateLiveData.value = state.unlock()
            }
        }
    }

    /**
     * Locks the state for the request's duration; the finally block unlocks it on every path,
     * including exceptions and coroutine cancellation.
     */
    fun login(login: String, pass: String) {
        viewModelScope.launch {
            _stateLiveData.value = state.lock()
            try {

                val response = api.executeRequest(
                    LoginContinuation(api, login, pass, null),
                    LoginWorkerInfoContinuation(api, null),
                    LoginErrorContinuation(null),
                    false
                )
                val result = response.await()
                when (result) {
                    is Result.Success -> {
                        // The id is stored as a Long, so id 42 becomes 42L under "worker"; a null
                        // id leaves any earlier value in place.
                        result.data.id?.let {

                            pref.putLong("worker", it.toLong())
                        }
                        result.data.restriction?.stringValue?.let {
                            pref.putString(
                                "restriction",
                                it
                            )
                        }
                        // Credentials are written only after a successful login, so a failed
                        // attempt keeps the previously stored login and pass.
                        pref.putString("login", login)
                        pref.putString("pass", pass)
                        // When isNew is set, the city is resolved by numeric id through
                        // newFindCity and its id is stored as a string; otherwise findCity matches
                        // by city name and that name is stored under "default_city_id".
                        if (isNew) {
                            result.data.city?.id?.let {
                                newFindCity(it.toLong())?.let { x ->
                                    x.id?.let {
                                        pref.putString("default_city_id", it.toString())
                                    }

                                    // Address and coordinates are written only when the matched
                                    // city has a location; otherwise the earlier defaults remain.
                                    x.location?.let {
                                        pref.putString("default_address", it.address)
                                        pref.putFloat("default_latitude", it.latitude)
                                        pref.putFloat("default_longitude", it.longitude)
                                    }
                                }
                            }
                        } else {
                            result.data.city?.name?.let {
                                findCity(it)?.let { x ->
                                    x.name?.let {
                                        pref.putString("default_city_id", it)
                                    }

                                    x.location?.let {
                                        pref.putString("default_address", it.address)
                                        pref.putFloat("default_latitude", it.latitude)
                                        pref.putFloat("default_longitude", it.longitude)
                                    }
                                }
                            }
                        }
                    }

                    else -> {}
                }

                // Every result, not only Success, is published, and only after the preference
                // writes, so an observer reacting to Success can already read the new values.
                _loginLiveData.value = result
            } catch (e: Throwable) {
                Log.e("123", "null ${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
                // An exception with a null message publishes nothing to loginLiveData; the screen
                // is still unlocked in finally.
                e.message?.let {
                    val result = Result.Error(it)
                    _loginLiveData.value = result
                }
            } finally {
                _stateLiveData.value = state.unlock()
            }
        }
    }

}
