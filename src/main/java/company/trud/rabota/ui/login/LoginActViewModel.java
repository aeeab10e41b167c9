/*
 * Holds login state for LoginActivity: it reads the stored access token and provides a LiveData
 * through which snackbar messages reach the activity.
 */
package company.trud.rabota.ui.login;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

import prefs.PreferenceUtils;

public final class LoginActViewModel extends
        ViewModel {

    public final PreferenceUtils pref;

    public final MutableLiveData<LoginActivity.SnackMessage> snackLiveData = new MutableLiveData<>();

    public LoginActViewModel(@NotNull PreferenceUtils pref) {
        super();
        this.pref = pref;
    }

    /**
     * True when the stored "access_token" is non-empty; a missing key falls back to "", which
     * gives false.
     */
    public final boolean checkLoginStatus() {
        return (pref.getString("access_token",
                "")).length() > 0;
    }

    @NotNull
    public final MutableLiveData<LoginActivity.SnackMessage> getSnackLiveData() {
        return this.snackLiveData;
    }

    @Override
    public void onCleared() {
    }
}
