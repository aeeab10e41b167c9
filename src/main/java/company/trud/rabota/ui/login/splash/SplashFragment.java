/*
 * Decides where the login flow goes when it opens: straight into MainActivity, or through a server
 * version check whose result picks the next screen. Two flags from App.Companion are read once in
 * the constructor. onCreate registers the result observer before starting any check.
 * observeUpdateResult then navigates to the login or update screen, shows a snack or dialog, or
 * closes the activity. Two Koin view models are used, one kept in this fragment's own store and
 * one shared through the host activity's store.
 */
package company.trud.rabota.ui.login.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.os.BundleKt;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import kotlin.TuplesKt;

import company.trud.rabota.App;
import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Result;
import company.trud.rabota.ui.dialogs.ServerUpdateDialogKt;
import company.trud.rabota.ui.login.LoginActViewModel;
import company.trud.rabota.ui.login.LoginActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SplashFragment extends Fragment {

    /**
     * Resolved on first access from the host activity's ViewModelStore, so the LoginActViewModel
     * is shared at activity scope rather than tied to this fragment.
     */
    public final Lazy sharedViewModel$delegate;
    /**
     * Resolved on first access from this fragment's own ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    /**
     * When true, onCreate opens MainActivity without any login or version check.
     */
    public final boolean isDisable;
    /**
     * Chooses checkNewServerVersion over checkServerVersion when no login is saved.
     */
    public final boolean isNew;

    /**
     * Maps each update result to the next step. Success and Code set an action id and fall through
     * to the single navigate call below. Error, ServerUpdate and the fallback return early. A null
     * result fails every instanceof test, so it also lands in the last branch.
     */
    public static final void observeUpdateResult(SplashFragment this$0, Result result) {
        NavController navController;
        int actionId;
        if (result instanceof Result.Success) {
            FragmentActivity requireActivity = this$0.requireActivity();
            navController = Navigation.findNavController(requireActivity, R.id.nav_host_fragment);
            actionId = R.id.action_splashFragment_to_loginFragment;
        } else if (result instanceof Result.Error) {
            // The snack action runs onSkipClick, so acting on the error closes the login activity.
            this$0.getSharedViewModel().getSnackLiveData().setValue(new LoginActivity.SnackMessage(((Result.Error) result).getMessage(), LoginActivity.SnackMessage.Type.ERROR, "ЗАКРЫТЬ", view -> onSkipClick(this$0, view)));
            return;
        } else if (result instanceof Result.Code) {
            FragmentActivity requireActivity2 = this$0.requireActivity();
            navController = Navigation.findNavController(requireActivity2, R.id.nav_host_fragment);
            actionId = R.id.action_splashFragment_to_updateFragment;
        } else if (result instanceof Result.ServerUpdate) {
            ServerUpdateDialogKt.serverUpdateDialog(this$0);
            return;
        } else {
            // Any unhandled outcome ends the flow: a toast, then the host activity is finished.
            App.Companion.showToast("Ой! Что-то пошло не так…", 1);
            this$0.requireActivity().finish();
            return;
        }
        // Reached only from the Success and Code branches, which both set navController and
        // actionId. Navigation uses the activity's nav_host_fragment controller.
        navController.navigate(actionId, null, null);
    }

    /**
     * The view argument is ignored; the click only finishes the host activity.
     */
    public static final void onSkipClick(SplashFragment this$0, View v) {
        this$0.requireActivity().finish();
    }

    /**
     * The first call runs SplashSharedViewModelProvider, which calls requireActivity, so it must
     * first be reached while the fragment is attached.
     */
    public final LoginActViewModel getSharedViewModel() {
        return (LoginActViewModel) this.sharedViewModel$delegate.getValue();
    }

    public final SplashViewModel getViewModel() {
        return (SplashViewModel) this.viewModel$delegate.getValue();
    }

    /**
     * Uses the fragment itself as lifecycle owner, so results arrive while it is at least started,
     * and the observer is removed once it is destroyed.
     */
    public final void setObservers() {
        getViewModel().getUpdateLiveData().observe(this, result -> observeUpdateResult(this, (Result) result));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any check starts, so results from the check below reach
        // observeUpdateResult.
        setObservers();
        if (this.isDisable) {
            // This skips both the login and the version checks: MainActivity is started and the
            // login activity is closed.
            startActivity(new Intent(requireContext(), MainActivity.class));
            requireActivity().finish();
            return;
        }
        // Without a saved login the server version is checked before moving on
        if (!getSharedViewModel().checkLoginStatus()) {
            // Either check reports back through updateLiveData, and the fragment stays on screen
            // until observeUpdateResult acts.
            if (this.isNew) {
                getViewModel().checkNewServerVersion();
                return;
            } else {
                getViewModel().checkServerVersion();
                return;
            }
        }
        // A saved login goes straight to MainActivity and closes the login activity.
        startActivity(new Intent(requireContext(), MainActivity.class));
        requireActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event on every resume, not only the first, with the screen name and
        // class as bundle entries.
        App.Companion.getInstance().getAnalytics()
                .logEvent("screen_view",
                        BundleKt.bundleOf(TuplesKt.to("screen_name", "Экран заставки"),
                                TuplesKt.to("screen_class", "SplashFragment")));
    }

    public SplashFragment() {
        // NONE does no locking, so both lazies must be read from one thread, here the main thread
        // that runs the lifecycle callbacks.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
        // Both lookups pass a null qualifier and null parameters; only the store owner differs,
        // the fragment's own store here and the activity's store on the next line.
        this.viewModel$delegate = LazyKt.lazy(mode, new SplashViewModelProvider(this, null, new SplashStoreOwner(this), null));
        this.sharedViewModel$delegate = LazyKt.lazy(mode, new SplashSharedViewModelProvider(this, null, new SplashSharedStoreOwner(this), null));
        App.Companion companion = App.Companion;
        // Both flags are captured once here, so later changes in App.Companion do not affect this
        // instance.
        this.isNew = companion.getIsNew().isNew();
        this.isDisable = companion.getDisableSvLd().isDisableSvLd();
    }
}
