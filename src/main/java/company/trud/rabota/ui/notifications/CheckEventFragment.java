/*
 * Base fragment that reacts to new events from NotificationHelper only while it is resumed. On
 * each event, invalidate sets check_notifications to true in preferences and sets the same flag on
 * a MainViewModel shared through the host activity. The helper and the preferences come from
 * Koin's root scope. All three dependencies are resolved lazily on first use.
 */
package company.trud.rabota.ui.notifications;

import androidx.fragment.app.Fragment;

import prefs.PreferenceUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.viewmodel.MainViewModel;

public class CheckEventFragment extends Fragment implements NotificationHelper.EventListener {

    public final Lazy helper$delegate;
    public final Lazy mainViewModel$delegate;
    public final Lazy pref$delegate;

    /**
     * Called by NotificationHelper through the listener set in onResume. It writes the flag both
     * to preferences and to the shared view model.
     */
    @Override
    public void invalidate() {
        getPref().putBoolean("check_notifications", true);
        getMainViewModel().setCheckNotifications(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the listener stops events from reaching a fragment that is not in the
        // foreground; onResume sets it again.
        getHelper().setOnNewEventListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        getHelper().setOnNewEventListener(this);
    }

    public CheckEventFragment() {
        // pref and helper use SYNCHRONIZED lazies, while the view model lazy uses NONE and so must
        // be read from the main thread.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.pref$delegate = LazyKt.lazy(mode, new CheckEventPrefProvider(this, null, null));
        this.mainViewModel$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CheckEventMainViewModelProvider(this, null, new CheckEventStoreOwner(this), null));
        this.helper$delegate = LazyKt.lazy(mode, new CheckEventHelperProvider(this, null, null));
    }

    public final NotificationHelper getHelper() {
        return (NotificationHelper) this.helper$delegate.getValue();
    }

    public final MainViewModel getMainViewModel() {
        return (MainViewModel) this.mainViewModel$delegate.getValue();
    }

    public final PreferenceUtils getPref() {
        return (PreferenceUtils) this.pref$delegate.getValue();
    }
}
