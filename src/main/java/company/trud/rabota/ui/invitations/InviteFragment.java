/*
 * Shows the user's referral invitations as a list, or a message instead when the list is empty. It
 * also shows an optional gruz card and toolbar actions for adding an invite and, when configured,
 * opening help. onCreateView binds the views by hand and subscribes three InviteObserver
 * instances, indexed 0 to 2, to the view model's referrals, error and blocked data. The static
 * on...Changed handlers take the fragment explicitly and read its binding field, so they must not
 * run before onCreateView has set it. The view model is resolved lazily and scoped to this
 * fragment, and referrals are requested in both onCreate and onResume.
 */
package company.trud.rabota.ui.invitations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.navigation.NavController;

import kotlin.jvm.internal.Intrinsics;

import company.trud.rabota.App;
import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.UserReferral;
import company.trud.rabota.repository.network.request.bodies.MetricAction;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.request.bodies.MetricData;
import company.trud.rabota.repository.network.request.bodies.MetricDestination;
import company.trud.rabota.repository.network.response.single.ErrorData;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.invitations.adapter.InvitesAdapter;
import company.trud.rabota.ui.invitations.newreferral.RegistrationFragment;
import company.trud.rabota.ui.notifications.CheckEventFragment;

import observers.InviteObserver;

import navhost.NavHostFinder;

import views.ViewUtils;

import strings.StringSplitter;

import java.util.List;

import app.navigation.OnClickDispatcher;

import config.AppContextHolder;

import databinding.FragmentInviteBinding;

import layoutbinding.GruzLayoutBinding;

import prefs.PreferenceUtils;

import locator.AppServiceLocator;

import app.common.UiUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import helpers.AnalyticsParams;
import helpers.InviteClickListener;

import navigators.HelpNavigator;

public final class InviteFragment extends CheckEventFragment implements InvitesAdapter.IAdapterListener {
    /**
     * Assigned in onCreateView. Each read below checks it and throws Kotlin's
     * uninitialized-property exception when it is still null.
     */
    public FragmentInviteBinding binding;
    /**
     * Resolves InviteViewModel on the first getValue call, with no synchronization
     * (LazyThreadSafetyMode.NONE). It is read from fragment lifecycle callbacks on the main
     * thread.
     */
    public final Lazy viewModelDelegate;

    public InviteFragment() {
        // The provider hands over this fragment's own ViewModelStore, so the view model lives with
        // this fragment. The qualifier and parameters are both null.
        InviteViewModelStoreProvider viewModelStoreOwnerProducer = new InviteViewModelStoreProvider(this);
        this.viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new InviteViewModelFactory(this, null, viewModelStoreOwnerProducer, null));
    }

    public final InviteViewModel getViewModel() {
        return (InviteViewModel) this.viewModelDelegate.getValue();
    }

    /**
     * Shows an error snackbar with an OK action only for a non-empty message. A null or empty
     * string shows nothing.
     */
    public static final void onBlockedChanged(InviteFragment inviteFragment, String str) {
        Intrinsics.checkNotNullParameter(inviteFragment, "this$0");
        if (!(str == null || str.length() == 0)) {
            Intrinsics.checkNotNullExpressionValue(str, "it");
            UiUtilsKt.showStatusSnackbar(inviteFragment, new MainActivity.SnackbarMessage(str, MainActivity.SnackbarMessage.MessageType.ERROR, "OK", OnClickDispatcher.INVITE));
        }
    }

    /**
     * Passes the error, null included, unchanged into the main view model's errorData.
     */
    public static final void onErrorChanged(InviteFragment inviteFragment, ErrorData errorData) {
        Intrinsics.checkNotNullParameter(inviteFragment, "this$0");
        inviteFragment.getMainViewModel().errorData.setValue(errorData);
    }

    /**
     * Navigates by the global gruz action id, then logs the click_gruzchiki_card analytics event
     * once navigate returns.
     */
    public static final void onGruzCardClick(InviteFragment inviteFragment, View view) {
        Intrinsics.checkNotNullParameter(inviteFragment, "this$0");
        ViewUtils.findNavController(inviteFragment).navigate(R.id.action_global_gruzFragment, null, null);
        App.Companion companion = App.Companion;
        companion.getInstance().getAnalytics().logEvent("click_gruzchiki_card", null);
    }

    public static final void onOptionsItemSelected$lambda$5(View view) {
    }

    /**
     * A null list leaves both views untouched. An empty list shows tvMessage and hides rvList,
     * where 0 is VISIBLE and 8 is GONE. A non-empty list does the reverse and installs a new
     * InvitesAdapter with this fragment as its item listener.
     */
    public static final void onReferralsChanged(InviteFragment inviteFragment, List<? extends UserReferral> list) {
        Intrinsics.checkNotNullParameter(inviteFragment, "this$0");
        if (list != null) {
            if (list.isEmpty()) {
                FragmentInviteBinding fragmentInviteBinding = inviteFragment.binding;
                if (fragmentInviteBinding != null) {
                    fragmentInviteBinding.tvMessage.setVisibility(0);
                    FragmentInviteBinding fragmentInviteBinding2 = inviteFragment.binding;
                    if (fragmentInviteBinding2 != null) {
                        fragmentInviteBinding2.rvList.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                FragmentInviteBinding fragmentInviteBinding3 = inviteFragment.binding;
                if (fragmentInviteBinding3 != null) {
                    fragmentInviteBinding3.tvMessage.setVisibility(8);
                    FragmentInviteBinding fragmentInviteBinding4 = inviteFragment.binding;
                    if (fragmentInviteBinding4 != null) {
                        fragmentInviteBinding4.rvList.setVisibility(0);
                        FragmentInviteBinding fragmentInviteBinding5 = inviteFragment.binding;
                        if (fragmentInviteBinding5 != null) {
                            RecyclerView recyclerView = fragmentInviteBinding5.rvList;
                            recyclerView.setAdapter(new InvitesAdapter((List<UserReferral>) list, inviteFragment));
                            // The layout manager is only attached when none exists, so later
                            // updates reuse the first one and only the adapter is swapped.
                            if (recyclerView.getLayoutManager() == null) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(inviteFragment.getContext()));
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
        UiUtilsKt.setToolbarTitleWithDefaults(this, "Приглашения", false, 2);
        // Starts loading before the view exists. The results reach the UI through the observers
        // registered in onCreateView.
        getViewModel().loadReferrals();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        super.onCreateOptionsMenu(menu, menuInflater);
        // Splits the remote-config help_pages string on commas. If "invites" is one of the parts,
        // the menu variant with a help item is inflated. For example, "about,invites" gives two
        // parts, one of which matches, so R.menu.invite_help is used.
        List helpPages = StringSplitter.split(AppServiceLocator.getRemoteConfig(AppContextHolder.INSTANCE).getString("help_pages"), new char[]{','}, false, 0, 6);
        int menuRes = R.menu.invite;
        if (helpPages.contains(HelpDestination.INVITES.getDestination())) {
            menuRes = R.menu.invite_help;
        }
        menuInflater.inflate(menuRes, menu);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Views are bound by hand. id records which lookup is in progress, so the exception at the
        // end names the first child view that is missing.
        View inflate = layoutInflater.inflate(R.layout.fragment_invite, viewGroup, false);
        int id = R.id.l_gruz;
        View findChildViewById = ViewUtils.findChildViewById(inflate, R.id.l_gruz);
        if (findChildViewById != null) {
            GruzLayoutBinding gruzLayoutBinding = new GruzLayoutBinding((FrameLayout) findChildViewById);
            id = R.id.rv_list;
            RecyclerView recyclerView = (RecyclerView) ViewUtils.findChildViewById(inflate, R.id.rv_list);
            if (recyclerView != null) {
                id = R.id.tv_message;
                TextView textView = (TextView) ViewUtils.findChildViewById(inflate, R.id.tv_message);
                if (textView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    this.binding = new FragmentInviteBinding(constraintLayout, constraintLayout, gruzLayoutBinding, recyclerView, textView);
                    // The observers are tied to the view lifecycle, so they stop when the view is
                    // destroyed and are registered again each time onCreateView runs.
                    getViewModel().getReferrals().observe(getViewLifecycleOwner(), new InviteObserver(this, 0));
                    getViewModel().getError().observe(getViewLifecycleOwner(), new InviteObserver(this, 1));
                    getViewModel().getBlocked().observe(getViewLifecycleOwner(), new InviteObserver(this, 2));
                    FragmentInviteBinding fragmentInviteBinding = this.binding;
                    if (fragmentInviteBinding != null) {
                        View gruzRoot = (FrameLayout) fragmentInviteBinding.lGruz.root;
                        Intrinsics.checkNotNullExpressionValue(gruzRoot, "binding.lGruz.root");
                        // The card is VISIBLE (0) only when the app's isGruzCard flag reports
                        // isCard, and GONE (8) otherwise.
                        int visibility = 0;
                        if (!App.Companion.getIsGruzCard().isCard()) {
                            visibility = 8;
                        }
                        gruzRoot.setVisibility(visibility);
                        FragmentInviteBinding fragmentInviteBinding2 = this.binding;
                        if (fragmentInviteBinding2 != null) {
                            ((FrameLayout) fragmentInviteBinding2.lGruz.root).setOnClickListener(new InviteClickListener(this));
                            FragmentInviteBinding fragmentInviteBinding3 = this.binding;
                            if (fragmentInviteBinding3 != null) {
                                ConstraintLayout root = fragmentInviteBinding3.root;
                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                return root;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // Reached when l_gruz, rv_list or tv_message is absent from the inflated layout. For
        // example, a layout without tv_message reports that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override // company.trud.rabota.ui.invitations.adapter.InvitesAdapter.IAdapterListener
    public void onItemClick(UserReferral userReferral) {
        Intrinsics.checkNotNullParameter(userReferral, "referral");
        // Uses the activity's nav host controller and passes the referral as a Serializable under
        // REFERRAL_KEY to the referral detail action.
        NavController findNavController = NavHostFinder.findNavController(requireActivity(), R.id.nav_host_fragment);
        Bundle bundle = new Bundle();
        bundle.putSerializable("REFERRAL_KEY", userReferral);
        findNavController.navigate(R.id.action_nav_invite_to_referralFragment, bundle, null);
    }

    @Override // androidx.fragment.app.Fragment
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // action_add opens the new-user screen with type INVITE, and does nothing if the fragment
        // has no activity. action_help opens the invites help page. In every case the result of
        // the superclass call is returned.
        if (itemId == R.id.action_add) {
            Bundle bundle = new Bundle();
            bundle.putString("type", RegistrationFragment.Type.INVITE.name());
            FragmentActivity activity = getActivity();
            if (activity != null) {
                NavHostFinder.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_invite_new_user, bundle, null);
            }
        } else if (itemId == R.id.action_help) {
            HelpNavigator.navigate(HelpDestination.INVITES, HelpFragmentDirections.Companion, NavHostFinder.findNavController(requireActivity(), R.id.nav_host_fragment));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Logs the screen_view event with screen name and class parameters
        App.Companion.getInstance().getAnalytics().logEvent("screen_view", AnalyticsParams.of("screen_name", "key", "Приглашения", "value", "screen_name", "Приглашения", "screen_class", "key", "InviteFragment", "value", "screen_class", "InviteFragment"));
        // Reloading on each resume refreshes the list when the screen is shown again. On the first
        // display this is a second load after the one in onCreate.
        getViewModel().loadReferrals();
        // Sends a TRANSITION metric for the referrals destination together with the worker id read
        // from preferences.
        getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2), MetricAction.TRANSITION.getAction(), new MetricData(null, null, MetricDestination.REFERRALS.getDestination(), null)));
    }
}
