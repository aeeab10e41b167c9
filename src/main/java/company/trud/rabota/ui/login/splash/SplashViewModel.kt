/*
 * Splash-screen view model that checks the server version and reports the app's install referrer.
 * Both version checks call the API on viewModelScope, post the Result to updateLiveData and share
 * isVersionChecked, which turns true only on a non-error result, so a failed check can run again
 * while later calls after a success return at once. The referrer path connects an
 * InstallReferrerClient, builds a Referral from its response and uploads it, clearing the
 * "need_check_referrer" preference when the upload succeeds or the client cannot be built.
 */
package company.trud.rabota.ui.login.splash

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import company.trud.rabota.repository.models.AppStatus
import company.trud.rabota.repository.models.Referral
import company.trud.rabota.repository.models.Result
import kotlinx.coroutines.launch
import app.network.api.ApiImpl
import network.GetLastVersionWithChangesContinuation
import network.GetServerVersionContinuation
import network.LastVersionWithChangesParser
import network.ServerVersionParser
import prefs.PreferenceUtils
import utils.report

class SplashViewModel(private val api: ApiImpl, private val pref: PreferenceUtils) : ViewModel() {
    private val _updateLiveData: MutableLiveData<Result<Boolean>> = MutableLiveData()
    val updateLiveData: LiveData<Result<Boolean>> = _updateLiveData

    fun parseReferrer(context: Context) {
        try {
            sendReferrer(InstallReferrerClient.newBuilder(context).build())
        } catch (exc: Throwable) {
            // A client that fails to build clears the preference in the same way a successful
            // upload does in sendReferrer.
            pref.putBoolean("need_check_referrer", false)
            exc.report(null)
        }
    }

    /**
     * The flag is set only after a request finishes, so two calls made before the first result
     * arrives both send a request.
     */
    private var isVersionChecked = false


    fun checkServerVersion() {
      if(isVersionChecked) {
          return
      }
        viewModelScope.launch {
            try {
                val result = api.responseHandlerAsync(GetLastVersionWithChangesContinuation(api, null), LastVersionWithChangesParser(null), withLock = false).await()
                // For example, a Result.Error leaves the flag false and the next call retries,
                // while a Result.Success sets it to true and later calls return early.
                isVersionChecked = result !is Result.Error
                _updateLiveData.value = result
            } catch (throwable: Throwable) {
                throwable.report()
                // A throwable without a message is posted with its description instead.
                _updateLiveData.value = Result.Error(throwable.message ?: throwable.toString())
            }
        }
    }

    fun checkNewServerVersion() {
        if(isVersionChecked) {
            return
        }
        viewModelScope.launch {
            try {
                val result = api.responseHandlerAsync(GetServerVersionContinuation(api, null), ServerVersionParser(null), withLock = false).await()
                isVersionChecked = result !is Result.Error
                _updateLiveData.value = result
            } catch (throwable: Throwable) {
                throwable.report()
                // A throwable with a null message posts nothing here, so observers get no value at
                // all.
                throwable.message?.let {
                    _updateLiveData.value = Result.Error(it)
                }
            }
        }
    }

    fun sendReferrer(referrerClient: InstallReferrerClient) {
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
             // On any other response code nothing is uploaded and the preference is left
             // unchanged, but the connection is still ended below.
             if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    val response = referrerClient.installReferrer
                 // A missing referrer string becomes empty, and the version string and install
                 // status are fixed values.
                 val referral = Referral(
                            response.installReferrer ?: "",
                            response.referrerClickTimestampSeconds,
                            response.installBeginTimestampSeconds,
                            response.referrerClickTimestampServerSeconds,
                            response.installBeginTimestampServerSeconds,
                            "2.2.6",
                            response.googlePlayInstantParam,
                            AppStatus.INSTALL.status
                        )
                    // The coroutine runs after endConnection, but its referral values have already
                    // been read.
                    viewModelScope.launch {
                        try {
                            val result = api.uploadReferralInfoAsync(referral).await()
                            if (result is Result.Success) {
                                // An Error result or an exception leaves the preference set.
                                pref.putBoolean("need_check_referrer", false)
                            }
                        } catch (throwable: Throwable) {
                            throwable.report()
                        }
                    }
                }
                referrerClient.endConnection()
            }
            override fun onInstallReferrerServiceDisconnected() {
                referrerClient.endConnection()
            }
        })
    }

    override fun onCleared() {
    }
}
