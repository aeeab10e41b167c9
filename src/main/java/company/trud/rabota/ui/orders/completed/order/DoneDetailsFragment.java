/*
 * Shows one completed order's details and routes taps to the map, uploaded files, help and
 * recommended orders. onCreate reads the order id, source and notification id from the arguments.
 * onCreateView builds the toolbar and a binding that fails fast on any missing view, and
 * onViewCreated then observes two view-model streams. The order-details stream only pushes each
 * non-null state into the view model; the state stream renders it: Data through bindView, errors
 * by rerouting or a message, Loading by the progress bar, Blocked by the main view model.
 * Analytics events and metrics are sent on view creation and on moving to recommended orders.
 */
package company.trud.rabota.ui.orders.completed.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import company.trud.rabota.App;
import company.trud.rabota.FullscreenActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.network.request.bodies.MetricAction;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.request.bodies.MetricData;
import company.trud.rabota.repository.network.request.bodies.MetricDestination;
import company.trud.rabota.repository.network.request.bodies.MetricDestinationRecommendedSource;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.repository.network.response.single.ErrorData;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.ui.dialogs.WaitDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.notifications.CheckEventFragment;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.common.DateTimeUtilsKt;
import app.common.UiUtilsKt;

import databinding.FragmentOrderDescriptionBinding;

import layoutbinding.GruzLayoutBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import prefs.PreferenceUtils;
import helpers.HelpNavigator;

/**
 * Implements IDoneUploadsClickListener so the uploads adapter can call back into onFileClick. The
 * static helpers take the fragment as an explicit argument. They are reached from the small
 * observer and listener classes at the bottom, each of which picks a helper by an int code given
 * at construction.
 */
public final class DoneDetailsFragment extends CheckEventFragment implements IDoneUploadsClickListener {
  /**
   * Holds no members of its own here; it exists as a static instance built through the
   * marker-taking constructor.
   */
  public static final Companion Companion = new Companion(null);
  /**
   * Inflated in onCreateView and handed to setCustomToolbar before its title is filled. The title
   * text is built from orderId, so onCreate must have read the arguments before the view is
   * created.
   */
  public View customToolbar;
  /**
   * Assigned only at the very end of onCreateView, after every required view has been found.
   * bindView, handleLoading, setMetro, setMetroFromPosition and both showIcons methods read it, so
   * none of them may run before onCreateView has returned.
   */
  public FragmentOrderDescriptionBinding binding;

  /**
   * Created with LazyThreadSafetyMode.NONE, so the first read must not race with another thread;
   * in practice it is first touched from lifecycle callbacks on the main thread. The initializer
   * is ViewModelResolver, which asks Koin for DoneDetailsViewModel.
   */
  public final Lazy viewModelDelegate;
  /**
   * Built on first access through the shared LockDialogProvider.INSTANCE, which yields a fresh
   * WaitDialog per fragment. onStateChanged dismisses it whenever it is added, before it renders
   * any state.
   */
  public final Lazy lockDialogDelegate;
  /**
   * Starts at -1 and is replaced only if onCreate finds arguments. It feeds the toolbar title,
   * both analytics events, the metric bodies, getOrderDetails and the bundle passed to the
   * recommended-orders screen.
   */
  public long orderId;
  /**
   * Null until onCreate. Because Bundle.getLong returns 0 for an absent key, any fragment that
   * received arguments holds 0 rather than null when no notification was involved; onViewCreated
   * treats null and 0 alike.
   */
  public Long notificationId;
  /**
   * Source name used in metrics, taken from the "from" argument. When it is null, onViewCreated
   * chooses PUSH or NOTIFICATIONS and stores only PUSH back here, which later decides whether the
   * notification id is reported.
   */
  public String fromFragment;
  /**
   * Tracks whether the compensation comment is shown. It starts false, so the first tap shows the
   * comment; the flag, not the view's visibility, decides what the next tap does.
   */
  public boolean isCompensationOpened;
  /**
   * Same role as isCompensationOpened, but for the penalty comment toggled by onPenaltyClick.
   */
  public boolean isPenaltyOpened;
  /**
   * Creates the uploads adapter on first getAdapter call with this fragment as its click listener,
   * so the same adapter instance is reused by every bindView call.
   */
  public final Lazy adapterDelegate;

  /**
   * Builds only lazy delegates; nothing here touches a context, view or view model, so the
   * fragment can be constructed before it is attached.
   */
  public DoneDetailsFragment() {
    // The owner provider wraps this fragment's own ViewModelStore, which scopes the resolved view
    // model to this fragment rather than to its activity.
    ViewModelOwnerProvider ownerProvider = new ViewModelOwnerProvider(this);
    // The qualifier and parameters are null, so Koin resolves its default DoneDetailsViewModel
    // definition with no extra parameters.
    this.viewModelDelegate = LazyKt.lazy(LazyThreadSafetyMode.NONE,
        new ViewModelResolver(this, null, ownerProvider, null));

    // -1 marks that no order id was supplied; it survives if the fragment is created without
    // arguments and then appears in the title and requests.
    this.orderId = -1;
    this.lockDialogDelegate = LazyKt.lazy(LockDialogProvider.INSTANCE);

    // The adapter keeps a reference to this fragment as its IDoneUploadsClickListener; taps on an
    // uploaded file come back through onFileClick.
    this.adapterDelegate = LazyKt.lazy(
        new Function0<DoneUploadAdapter>() {
          @Override
          public final DoneUploadAdapter invoke() {
            return new DoneUploadAdapter(DoneDetailsFragment.this);
          }
        });
  }

  /**
   * Logs a view_address event with the order id as a string parameter, then opens a map at the
   * pair's first and second values, passed in that order. For orderId 42 the bundle holds order =
   * "42". The pair comes from ScreenData.getLocationForMap in bindView.
   */
  public static final void onAddressClick(DoneDetailsFragment fragment, Pair<Double, Double> location, View view) {
    FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
    Bundle param = new Bundle();
    String value = String.valueOf(fragment.orderId);
    param.putString("order", value);
    analytics.logEvent("view_address", param);
    // requireContext throws IllegalStateException when the fragment is not attached, so the map is
    // opened only while the fragment is attached.
    Context context = fragment.requireContext();
    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    UiUtilsKt.openMap(fragment, context, location.getFirst().doubleValue(), location.getSecond().doubleValue());
  }

  /**
   * Navigates with a global action and logs click_gruzchiki_card afterwards. If navigate throws,
   * the event is not logged.
   */
  public static final void onGruzCardClick(DoneDetailsFragment fragment, View view) {
    // The nav controller is found from this fragment's own host, unlike goToRecommended and
    // handleError, which look it up on the activity's nav_host_fragment.
    NavHostFragment.findNavController(fragment).navigate(R.id.action_global_gruzFragment, null, null);
    App.Companion.getInstance().getAnalytics().logEvent("click_gruzchiki_card", null);
  }

  /**
   * Flips tvCompensationComment between VISIBLE and GONE and keeps isCompensationOpened in step.
   * Because the decision reads the flag, a comment hidden by other code would be hidden again on
   * the next tap before it could be shown.
   */
  public static final void onCompensationClick(DoneDetailsFragment fragment, FragmentOrderDescriptionBinding binding, View view) {
    TextView comment = binding.tvCompensationComment;
    if (!fragment.isCompensationOpened) {
      comment.setVisibility(View.VISIBLE);
      fragment.isCompensationOpened = true;
    } else {
      comment.setVisibility(View.GONE);
      fragment.isCompensationOpened = false;
    }
  }

  /**
   * Mirror of onCompensationClick for tvPenaltyComment and isPenaltyOpened. The two flags are
   * independent, so both comments can be open at once.
   */
  public static final void onPenaltyClick(DoneDetailsFragment fragment, FragmentOrderDescriptionBinding binding, View view) {
    TextView comment = binding.tvPenaltyComment;
    if (!fragment.isPenaltyOpened) {
      comment.setVisibility(View.VISIBLE);
      fragment.isPenaltyOpened = true;
    } else {
      comment.setVisibility(View.GONE);
      fragment.isPenaltyOpened = false;
    }
  }

  /**
   * Reached from DoneDetailsClickListener with code 1, which bindView attaches to btnRecommended.
   */
  public static final void onRecommendedClick(DoneDetailsFragment fragment, View view) {
    fragment.goToRecommended();
  }

  /**
   * Renders one state from the view model's state stream. The lock dialog is dismissed first for
   * every state, Loading included. Data and ErrorMessage hide the progress bar through their
   * handlers, Loading shows it and Blocked leaves it as it was. A state of any other type only
   * triggers the dismissal.
   */
  public static final void onStateChanged(DoneDetailsFragment fragment, DoneDetailsViewModel.DoneDetailsState state) {
    // isAdded is checked first because the dialog is created lazily and may never have been shown;
    // dismissing it then is skipped.
    if (fragment.getLockDialog().isAdded()) {
      fragment.getLockDialog().dismiss();
    }
    if (state instanceof DoneDetailsViewModel.DoneDetailsState.Data) {
      fragment.handleDataState(((DoneDetailsViewModel.DoneDetailsState.Data) state).getData());
    } else if (state instanceof DoneDetailsViewModel.DoneDetailsState.ErrorMessage) {
      fragment.handleError(((DoneDetailsViewModel.DoneDetailsState.ErrorMessage) state).getMessage());
    } else if (Intrinsics.areEqual(state, DoneDetailsViewModel.DoneDetailsState.Loading.INSTANCE)) {
      fragment.handleLoading(true);
    } else if (state instanceof DoneDetailsViewModel.DoneDetailsState.Blocked) {
      fragment.handleBlocked(((DoneDetailsViewModel.DoneDetailsState.Blocked) state).getData());
    }
  }

  /**
   * Bridges the getOrderDetails stream into the view model. A null value is dropped, so the screen
   * keeps its last rendering. Every non-null state is rendered only by the state observer, not
   * here.
   */
  public static final void onStateReceived(DoneDetailsFragment fragment, DoneDetailsViewModel.DoneDetailsState state) {
    if (state != null) {
      fragment.getViewModel().setState(state);
    }
  }

  /**
   * Opens the recommended-orders destination with the order id under "id", then sends a TRANSITION
   * metric. The metric names this order as its single source id, FROM_ORDER as its origin and
   * RECOMMENDED as its destination.
   */
  public final void goToRecommended() {
    Bundle bundle = new Bundle();
    bundle.putLong("id", orderId);
    FragmentActivity activity = requireActivity();
    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
    // Looks up the controller of the activity's nav_host_fragment, so the call fails if the
    // activity has no such host.
    Navigation.findNavController(activity, R.id.nav_host_fragment)
        .navigate(R.id.nav_recommended_orders, bundle, null);
    // The worker id comes from the "worker" preference. The order id is wrapped in a one-element
    // list, so the metric always reports exactly one order.
    getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2),
        MetricAction.TRANSITION.getAction(),
        new MetricData(CollectionsKt.listOf(Long.valueOf(orderId)),
            MetricDestinationRecommendedSource.FROM_ORDER.getSource(),
            MetricDestination.RECOMMENDED.getDestination(), null, 8, null)));
  }

  /**
   * Writes the blocking error data into the main view model with setValue, which LiveData accepts
   * only on the main thread. The progress bar is left as it was.
   */
  public final void handleBlocked(ErrorData data) {
    getMainViewModel().getErrorData().setValue(data);
  }

  /**
   * Hides the progress bar first, then branches on the exact text. A message equal to "code" pops
   * this screen and opens nav_update. Any other message, for example "timeout", goes to showError
   * with the flag true.
   */
  public final void handleError(String message) {
    handleLoading(false);
    if (Intrinsics.areEqual(message, "code")) {
      FragmentActivity activity = requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
      // Popping before navigating leaves this order screen off the back stack, so backing out of
      // the update screen does not return here.
      navController.popBackStack();
      navController.navigate(R.id.nav_update, null, null);
    } else {
      UiUtilsKt.showError(this, message, true);
    }
  }

  /**
   * Builds the custom toolbar first, then the view binding, and returns the binding's root as the
   * fragment's view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    // A throwaway LinearLayout is passed as parent with attach false, so the toolbar gets layout
    // params from that parent without being added to it.
    customToolbar = getLayoutInflater().inflate(R.layout.new_tool_bar, new LinearLayout(requireContext()), false);
    Intrinsics.checkNotNullExpressionValue(customToolbar, "layoutInflater.inflate(R…requireContext()), false)");

    // The toolbar is handed over before its title and subtitle are filled, and the later lookups
    // find their views through the same customToolbar instance.
    UiUtilsKt.setCustomToolbar(this, customToolbar);
    TextView tvTitle = customToolbar.findViewById(R.id.new_orders_title);
    // If the layout has no title view, the title step is skipped without error.
    if (tvTitle != null) {
      String format = getString(R.string.order_number_format);
      Intrinsics.checkNotNullExpressionValue(format, "getString(R.string.order_number_format)");

      // orderId fills the order_number_format string resource. A fragment that received no
      // arguments therefore shows -1 in its title.
      Object[] args = new Object[] { orderId };
      String s = String.format(format, Arrays.copyOf(args, args.length));
      Intrinsics.checkNotNullExpressionValue(s, "format(format, *args)");
      tvTitle.setText(s);
    }

    // Guards the field read that follows; an unset customToolbar raises the Kotlin
    // uninitialized-property error naming the field.
    if (customToolbar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("customToolbar");
      throw null;
    }
    TextView tvSubtitle = customToolbar.findViewById(R.id.new_orders_subtitle);
    if (tvSubtitle != null) {
      // The subtitle is hidden because this screen has no subtitle text; it is hidden only if the
      // view exists.
      tvSubtitle.setVisibility(View.GONE);
    }

    // Every view of the layout is required; the first missing one is reported by its resource name.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_order_description, container, false);
    // Set to each view's id just before that view is searched, so the exception below can report
    // the resource name of whichever lookup failed.
    int missingId;
    missingId = R.id.barrier;
    // findChildViewById searches the inflated tree below root. On the first miss a
    // NullPointerException carrying the resource name is thrown, the views found so far are
    // discarded and binding is not assigned.
    Barrier barrier = (Barrier) ViewBindings.findChildViewById(root, R.id.barrier);
    if (barrier == null) {

      // getResourceName turns the numeric id into its full resource name for the exception
      // message.
      String missingResourceName = root.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

    } else {

      missingId = R.id.barrier1;
      Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(root, R.id.barrier1);
      if (barrier2 == null) {

        String missingResourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

      } else {

        missingId = R.id.barrier2;
        Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(root, R.id.barrier2);
        if (barrier3 == null) {

          String missingResourceName = root.getResources().getResourceName(missingId);
          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

        } else {

          missingId = R.id.barrier3;
          Barrier barrier4 = (Barrier) ViewBindings.findChildViewById(root, R.id.barrier3);
          if (barrier4 == null) {

            String missingResourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

          } else {

            missingId = R.id.btn_recommended;
            // bindView attaches DoneDetailsClickListener code 1 to this button, which leads to
            // goToRecommended.
            AppCompatButton btnRecommended = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btn_recommended);
            if (btnRecommended == null) {

              String missingResourceName = root.getResources().getResourceName(missingId);
              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

            } else {

              missingId = R.id.center_barrier;
              Barrier centerBarrier = (Barrier) ViewBindings.findChildViewById(root, R.id.center_barrier);
              if (centerBarrier == null) {

                String missingResourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

              } else {

                missingId = R.id.container;
                ConstraintLayout container2 = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.container);
                if (container2 == null) {

                  String missingResourceName = root.getResources().getResourceName(missingId);
                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                } else {

                  missingId = R.id.divider1;
                  View divider1 = ViewBindings.findChildViewById(root, R.id.divider1);
                  if (divider1 == null) {

                    String missingResourceName = root.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                  } else {

                    missingId = R.id.divider2;
                    View divider2 = ViewBindings.findChildViewById(root, R.id.divider2);
                    if (divider2 == null) {

                      String missingResourceName = root.getResources().getResourceName(missingId);
                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                    } else {

                      missingId = R.id.g_address;
                      // bindView shows this group only when ScreenData has an address and gives it
                      // a map click listener only when a map location is present.
                      Group gAddress = (Group) ViewBindings.findChildViewById(root, R.id.g_address);
                      if (gAddress == null) {

                        String missingResourceName = root.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                      } else {

                        missingId = R.id.g_icons_description;
                        // Made visible by ScreenDataTagsClickListener when the short icon row is
                        // tapped; bindView does not reset it on a later bind.
                        Group gIconsDescription = (Group) ViewBindings.findChildViewById(root, R.id.g_icons_description);
                        if (gIconsDescription == null) {

                          String missingResourceName = root.getResources().getResourceName(missingId);
                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                        } else {

                          missingId = R.id.g_icons_short;
                          // bindView shows this row when tags exist and hides it when they are
                          // null. Tapping it swaps it for the description group.
                          Group gIconsShort = (Group) ViewBindings.findChildViewById(root, R.id.g_icons_short);
                          if (gIconsShort == null) {

                            String missingResourceName = root.getResources().getResourceName(missingId);
                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                          } else {

                            missingId = R.id.g_logistics;
                            // bindView shows or hides this group as a unit depending on whether
                            // ScreenData has logistics text.
                            Group gLogistics = (Group) ViewBindings.findChildViewById(root, R.id.g_logistics);
                            if (gLogistics == null) {

                              String missingResourceName = root.getResources().getResourceName(missingId);
                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                            } else {

                              missingId = R.id.g_uploads;
                              // bindView shows this group only when ScreenData carries uploads,
                              // and only then attaches the adapter.
                              Group gUploads = (Group) ViewBindings.findChildViewById(root, R.id.g_uploads);
                              if (gUploads == null) {

                                String missingResourceName = root.getResources().getResourceName(missingId);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                              } else {

                                missingId = R.id.gr_compensation;
                                // Shown only when ScreenData has a compensation; its click
                                // listener toggles the compensation comment.
                                Group grCompensation = (Group) ViewBindings.findChildViewById(root, R.id.gr_compensation);
                                if (grCompensation == null) {

                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                } else {

                                  missingId = R.id.gr_penalty;
                                  // Shown only when ScreenData has a penalty; its click listener
                                  // toggles the penalty comment.
                                  Group grPenalty = (Group) ViewBindings.findChildViewById(root, R.id.gr_penalty);
                                  if (grPenalty == null) {

                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                  } else {

                                    missingId = R.id.gr_transfer;
                                    // Shown only when ScreenData has a transfer value; it has no
                                    // click handling.
                                    Group grTransfer = (Group) ViewBindings.findChildViewById(root, R.id.gr_transfer);
                                    if (grTransfer == null) {

                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                    } else {

                                      missingId = R.id.guideline;
                                      Guideline guideline = (Guideline) ViewBindings.findChildViewById(root, R.id.guideline);
                                      if (guideline == null) {

                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                      } else {

                                        missingId = R.id.iv_bank;
                                        // The six short icons, from ivBank through ivTransfer with
                                        // ivMale and ivFemale, are toggled one by one by
                                        // showIconsShort. The matching *_description icons are
                                        // toggled by showIconsDescription.
                                        ImageView ivBank = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_bank);
                                        if (ivBank == null) {

                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                        } else {

                                          missingId = R.id.iv_bank_description;
                                          ImageView ivBankDescription = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_bank_description);
                                          if (ivBankDescription == null) {

                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                          } else {

                                            missingId = R.id.iv_brigadier;
                                            ImageView ivBrigadier = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_brigadier);
                                            if (ivBrigadier == null) {

                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                            } else {

                                              missingId = R.id.iv_brigadier_description;
                                              ImageView ivBrigadierDescription = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_brigadier_description);
                                              if (ivBrigadierDescription == null) {

                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                              } else {

                                                // Driven by the "cash_payment" tag, both here and in
                                                // its description pair below.
                                                missingId = R.id.iv_cache;
                                                ImageView ivCache = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_cache);
                                                if (ivCache == null) {

                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                } else {

                                                  missingId = R.id.iv_cache_description;
                                                  ImageView ivCacheDescription = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_cache_description);
                                                  if (ivCacheDescription == null) {

                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                  } else {

                                                    missingId = R.id.iv_compensation;
                                                    ImageView ivCompensation = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_compensation);
                                                    if (ivCompensation == null) {

                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                    } else {

                                                      missingId = R.id.iv_expand;
                                                      // Shown with the short icon row and hidden once the
                                                      // row is expanded into descriptions.
                                                      ImageView ivExpand = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_expand);
                                                      if (ivExpand == null) {

                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                      } else {

                                                        missingId = R.id.iv_female;
                                                        ImageView ivFemale = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_female);
                                                        if (ivFemale == null) {

                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                        } else {

                                                          missingId = R.id.iv_female_description;
                                                          ImageView ivFemaleDescription = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_female_description);
                                                          if (ivFemaleDescription == null) {

                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                          } else {

                                                            missingId = R.id.iv_male;
                                                            ImageView ivMale = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_male);
                                                            if (ivMale == null) {

                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                            } else {

                                                              missingId = R.id.iv_male_description;
                                                              ImageView ivMaleDescription = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_male_description);
                                                              if (ivMaleDescription == null) {

                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                              } else {

                                                                missingId = R.id.iv_map;
                                                                ImageView ivMap = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_map);
                                                                if (ivMap == null) {

                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                } else {

                                                                  missingId = R.id.iv_metro;
                                                                  // ivMetro to ivMetro4 pair with tvMetro to tvMetro4
                                                                  // as slots one to four in setMetroFromPosition.
                                                                  // setMetro hides all eight for an empty station
                                                                  // list.
                                                                  ImageView ivMetro = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_metro);
                                                                  if (ivMetro == null) {

                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                  } else {

                                                                    missingId = R.id.iv_metro2;
                                                                    ImageView ivMetro2 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_metro2);
                                                                    if (ivMetro2 == null) {

                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                    } else {

                                                                      missingId = R.id.iv_metro3;
                                                                      ImageView ivMetro3 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_metro3);
                                                                      if (ivMetro3 == null) {

                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                      } else {

                                                                        missingId = R.id.iv_metro4;
                                                                        ImageView ivMetro4 = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_metro4);
                                                                        if (ivMetro4 == null) {

                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                        } else {

                                                                          missingId = R.id.iv_penalty;
                                                                          ImageView ivPenalty = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_penalty);
                                                                          if (ivPenalty == null) {

                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                          } else {

                                                                            missingId = R.id.iv_transfer;
                                                                            ImageView ivTransfer = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_transfer);
                                                                            if (ivTransfer == null) {

                                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                            } else {

                                                                              missingId = R.id.iv_transfer_description;
                                                                              ImageView ivTransferDescription = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_transfer_description);
                                                                              if (ivTransferDescription == null) {

                                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                              } else {

                                                                                missingId = R.id.l_gruz;
                                                                                // The included layout keeps its own binding. Its
                                                                                // root is cast to FrameLayout, so a root of any
                                                                                // other type throws ClassCastException here.
                                                                                View lGruz = ViewBindings.findChildViewById(root, R.id.l_gruz);
                                                                                if (lGruz == null) {

                                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                } else {

                                                                                  // onViewCreated reads this binding's root to set the
                                                                                  // card's visibility and its click listener.
                                                                                  GruzLayoutBinding lGruzBinding = new GruzLayoutBinding((FrameLayout) lGruz);

                                                                                  missingId = R.id.progress;
                                                                                  // Shown and hidden only through handleLoading.
                                                                                  ContentLoadingProgressBar progress = (ContentLoadingProgressBar) ViewBindings.findChildViewById(root, R.id.progress);
                                                                                  if (progress == null) {

                                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                  } else {

                                                                                    missingId = R.id.rv_uploads;
                                                                                    // Given the lazily created uploads adapter in
                                                                                    // bindView, and only when uploads exist.
                                                                                    RecyclerView rvUploads = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rv_uploads);
                                                                                    if (rvUploads == null) {

                                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                    } else {

                                                                                      missingId = R.id.scroll;
                                                                                      NestedScrollView scroll = (NestedScrollView) ViewBindings.findChildViewById(root, R.id.scroll);
                                                                                      if (scroll == null) {

                                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                      } else {

                                                                                        missingId = R.id.separator2;
                                                                                        View separator2 = ViewBindings.findChildViewById(root, R.id.separator2);
                                                                                        if (separator2 == null) {

                                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                        } else {

                                                                                          missingId = R.id.separator3;
                                                                                          View separator3 = ViewBindings.findChildViewById(root, R.id.separator3);
                                                                                          if (separator3 == null) {

                                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                          } else {

                                                                                            missingId = R.id.tv_address;
                                                                                            TextView tvAddress = (TextView) ViewBindings.findChildViewById(root, R.id.tv_address);
                                                                                            if (tvAddress == null) {

                                                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                            } else {

                                                                                              missingId = R.id.tv_address_title;
                                                                                              TextView tvAddressTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_address_title);
                                                                                              if (tvAddressTitle == null) {

                                                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                              } else {

                                                                                                missingId = R.id.tv_attach_hint;
                                                                                                // Its text comes from the remote-config key
                                                                                                // "order_attach_hint" on every bind that has
                                                                                                // uploads.
                                                                                                TextView tvAttachHint = (TextView) ViewBindings.findChildViewById(root, R.id.tv_attach_hint);
                                                                                                if (tvAttachHint == null) {

                                                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                } else {

                                                                                                  missingId = R.id.tv_bank_description;
                                                                                                  TextView tvBankDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_bank_description);
                                                                                                  if (tvBankDescription == null) {

                                                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                  } else {

                                                                                                    missingId = R.id.tv_brigadier_description;
                                                                                                    TextView tvBrigadierDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_brigadier_description);
                                                                                                    if (tvBrigadierDescription == null) {

                                                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                    } else {

                                                                                                      missingId = R.id.tv_cache_description;
                                                                                                      TextView tvCacheDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_cache_description);
                                                                                                      if (tvCacheDescription == null) {

                                                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                      } else {

                                                                                                        missingId = R.id.tv_compensation;
                                                                                                        TextView tvCompensation = (TextView) ViewBindings.findChildViewById(root, R.id.tv_compensation);
                                                                                                        if (tvCompensation == null) {

                                                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                        } else {

                                                                                                          missingId = R.id.tv_compensation_comment;
                                                                                                          // Text is set in bindView; visibility is flipped
                                                                                                          // only by onCompensationClick.
                                                                                                          TextView tvCompensationComment = (TextView) ViewBindings.findChildViewById(root, R.id.tv_compensation_comment);
                                                                                                          if (tvCompensationComment == null) {

                                                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                          } else {

                                                                                                            missingId = R.id.tv_compensation_value;
                                                                                                            TextView tvCompensationValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_compensation_value);
                                                                                                            if (tvCompensationValue == null) {

                                                                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                            } else {

                                                                                                              missingId = R.id.tv_date_time;
                                                                                                              // Set on every bind with no null check, unlike the
                                                                                                              // optional sections.
                                                                                                              TextView tvDateTime = (TextView) ViewBindings.findChildViewById(root, R.id.tv_date_time);
                                                                                                              if (tvDateTime == null) {

                                                                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                              } else {

                                                                                                                missingId = R.id.tv_date_title;
                                                                                                                TextView tvDateTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_date_title);
                                                                                                                if (tvDateTitle == null) {

                                                                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                } else {

                                                                                                                  missingId = R.id.tv_description_title;
                                                                                                                  TextView tvDescriptionTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_description_title);
                                                                                                                  if (tvDescriptionTitle == null) {

                                                                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                  } else {

                                                                                                                    missingId = R.id.tv_female_description;
                                                                                                                    TextView tvFemaleDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_female_description);
                                                                                                                    if (tvFemaleDescription == null) {

                                                                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                    } else {

                                                                                                                      missingId = R.id.tv_hours;
                                                                                                                      TextView tvHours = (TextView) ViewBindings.findChildViewById(root, R.id.tv_hours);
                                                                                                                      if (tvHours == null) {

                                                                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                      } else {

                                                                                                                        missingId = R.id.tv_hours_value;
                                                                                                                        TextView tvHoursValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_hours_value);
                                                                                                                        if (tvHoursValue == null) {

                                                                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                        } else {

                                                                                                                          missingId = R.id.tv_interval;
                                                                                                                          TextView tvInterval = (TextView) ViewBindings.findChildViewById(root, R.id.tv_interval);
                                                                                                                          if (tvInterval == null) {

                                                                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                          } else {

                                                                                                                            missingId = R.id.tv_interval_title;
                                                                                                                            TextView tvIntervalTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_interval_title);
                                                                                                                            if (tvIntervalTitle == null) {

                                                                                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                            } else {

                                                                                                                              missingId = R.id.tv_logistics;
                                                                                                                              TextView tvLogistics = (TextView) ViewBindings.findChildViewById(root, R.id.tv_logistics);
                                                                                                                              if (tvLogistics == null) {

                                                                                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                              } else {

                                                                                                                                missingId = R.id.tv_logistics_title;
                                                                                                                                TextView tvLogisticsTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_logistics_title);
                                                                                                                                if (tvLogisticsTitle == null) {

                                                                                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                } else {

                                                                                                                                  missingId = R.id.tv_male_description;
                                                                                                                                  TextView tvMaleDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_male_description);
                                                                                                                                  if (tvMaleDescription == null) {

                                                                                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                  } else {

                                                                                                                                    missingId = R.id.tv_metro;
                                                                                                                                    TextView tvMetro = (TextView) ViewBindings.findChildViewById(root, R.id.tv_metro);
                                                                                                                                    if (tvMetro == null) {

                                                                                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                    } else {

                                                                                                                                      missingId = R.id.tv_metro2;
                                                                                                                                      TextView tvMetro2 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_metro2);
                                                                                                                                      if (tvMetro2 == null) {

                                                                                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                      } else {

                                                                                                                                        missingId = R.id.tv_metro3;
                                                                                                                                        TextView tvMetro3 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_metro3);
                                                                                                                                        if (tvMetro3 == null) {

                                                                                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                        } else {

                                                                                                                                          missingId = R.id.tv_metro4;
                                                                                                                                          TextView tvMetro4 = (TextView) ViewBindings.findChildViewById(root, R.id.tv_metro4);
                                                                                                                                          if (tvMetro4 == null) {

                                                                                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                          } else {

                                                                                                                                            missingId = R.id.tv_order_description;
                                                                                                                                            // Filled with the order description on every bind.
                                                                                                                                            TextView tvOrderDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_order_description);
                                                                                                                                            if (tvOrderDescription == null) {

                                                                                                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                            } else {

                                                                                                                                              missingId = R.id.tv_penalty;
                                                                                                                                              TextView tvPenalty = (TextView) ViewBindings.findChildViewById(root, R.id.tv_penalty);
                                                                                                                                              if (tvPenalty == null) {

                                                                                                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                              } else {

                                                                                                                                                missingId = R.id.tv_penalty_comment;
                                                                                                                                                // Text is set in bindView; visibility is flipped
                                                                                                                                                // only by onPenaltyClick.
                                                                                                                                                TextView tvPenaltyComment = (TextView) ViewBindings.findChildViewById(root, R.id.tv_penalty_comment);
                                                                                                                                                if (tvPenaltyComment == null) {

                                                                                                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                } else {

                                                                                                                                                  missingId = R.id.tv_penalty_value;
                                                                                                                                                  TextView tvPenaltyValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_penalty_value);
                                                                                                                                                  if (tvPenaltyValue == null) {

                                                                                                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                  } else {

                                                                                                                                                    missingId = R.id.tv_rate;
                                                                                                                                                    TextView tvRate = (TextView) ViewBindings.findChildViewById(root, R.id.tv_rate);
                                                                                                                                                    if (tvRate == null) {

                                                                                                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                    } else {

                                                                                                                                                      missingId = R.id.tv_rate_value;
                                                                                                                                                      TextView tvRateValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_rate_value);
                                                                                                                                                      if (tvRateValue == null) {

                                                                                                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                      } else {

                                                                                                                                                        missingId = R.id.tv_recommended_description;
                                                                                                                                                        TextView tvRecommendedDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_recommended_description);
                                                                                                                                                        if (tvRecommendedDescription == null) {

                                                                                                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                        } else {

                                                                                                                                                          missingId = R.id.tv_recommended_title;
                                                                                                                                                          TextView tvRecommendedTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_recommended_title);
                                                                                                                                                          if (tvRecommendedTitle == null) {

                                                                                                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                          } else {

                                                                                                                                                            missingId = R.id.tv_result;
                                                                                                                                                            TextView tvResult = (TextView) ViewBindings.findChildViewById(root, R.id.tv_result);
                                                                                                                                                            if (tvResult == null) {

                                                                                                                                                              String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                              throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                            } else {

                                                                                                                                                              missingId = R.id.tv_result_title;
                                                                                                                                                              TextView tvResultTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tv_result_title);
                                                                                                                                                              if (tvResultTitle == null) {

                                                                                                                                                                String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                              } else {

                                                                                                                                                                missingId = R.id.tv_result_value;
                                                                                                                                                                TextView tvResultValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_result_value);
                                                                                                                                                                if (tvResultValue == null) {

                                                                                                                                                                  String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                  throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                                } else {

                                                                                                                                                                  missingId = R.id.tv_transfer;
                                                                                                                                                                  TextView tvTransfer = (TextView) ViewBindings.findChildViewById(root, R.id.tv_transfer);
                                                                                                                                                                  if (tvTransfer == null) {

                                                                                                                                                                    String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                                  } else {

                                                                                                                                                                    missingId = R.id.tv_transfer_description;
                                                                                                                                                                    TextView tvTransferDescription = (TextView) ViewBindings.findChildViewById(root, R.id.tv_transfer_description);
                                                                                                                                                                    if (tvTransferDescription == null) {

                                                                                                                                                                      String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                      throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                                    } else {

                                                                                                                                                                      missingId = R.id.tv_transfer_value;
                                                                                                                                                                      TextView tvTransferValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_transfer_value);
                                                                                                                                                                      if (tvTransferValue == null) {

                                                                                                                                                                        String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                                      } else {

                                                                                                                                                                        missingId = R.id.tv_wage;
                                                                                                                                                                        TextView tvWage = (TextView) ViewBindings.findChildViewById(root, R.id.tv_wage);
                                                                                                                                                                        if (tvWage == null) {

                                                                                                                                                                          String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                          throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                                        } else {

                                                                                                                                                                          missingId = R.id.tv_wage_value;
                                                                                                                                                                          TextView tvWageValue = (TextView) ViewBindings.findChildViewById(root, R.id.tv_wage_value);
                                                                                                                                                                          if (tvWageValue == null) {

                                                                                                                                                                            String missingResourceName = root.getResources().getResourceName(missingId);
                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));

                                                                                                                                                                          } else {

                                                                                                                                                                            // Every found view goes to the binding constructor
                                                                                                                                                                            // in a fixed order. root appears twice, as the
                                                                                                                                                                            // binding root and again in the slot after progress,
                                                                                                                                                                            // and the included layout goes in as lGruzBinding.
                                                                                                                                                                            binding = new FragmentOrderDescriptionBinding(root, barrier, barrier2, barrier3, barrier4, btnRecommended, centerBarrier, container2, divider1, divider2, gAddress, gIconsDescription, gIconsShort, gLogistics, gUploads, grCompensation, grPenalty, grTransfer, guideline, ivBank, ivBankDescription, ivBrigadier, ivBrigadierDescription, ivCache, ivCacheDescription, ivCompensation, ivExpand, ivFemale, ivFemaleDescription, ivMale, ivMaleDescription, ivMap, ivMetro, ivMetro2, ivMetro3, ivMetro4, ivPenalty, ivTransfer, ivTransferDescription, lGruzBinding, progress, root, rvUploads, scroll, separator2, separator3, tvAddress, tvAddressTitle, tvAttachHint, tvBankDescription, tvBrigadierDescription, tvCacheDescription, tvCompensation, tvCompensationComment, tvCompensationValue, tvDateTime, tvDateTitle, tvDescriptionTitle, tvFemaleDescription, tvHours, tvHoursValue, tvInterval, tvIntervalTitle, tvLogistics, tvLogisticsTitle, tvMaleDescription, tvMetro, tvMetro2, tvMetro3, tvMetro4, tvOrderDescription, tvPenalty, tvPenaltyComment, tvPenaltyValue, tvRate, tvRateValue, tvRecommendedDescription, tvRecommendedTitle, tvResult, tvResultTitle, tvResultValue, tvTransfer, tvTransferDescription, tvTransferValue, tvWage, tvWageValue);

                                                                                                                                                                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                                                                                                                                                            // The returned root becomes the fragment's view;
                                                                                                                                                                            // onViewCreated runs only after this return, so
                                                                                                                                                                            // binding is set by then.
                                                                                                                                                                            return root;
                                                                                                                                                                          }
                                                                                                                                                                        }
                                                                                                                                                                      }
                                                                                                                                                                    }
                                                                                                                                                                  }
                                                                                                                                                                }
                                                                                                                                                              }
                                                                                                                                                            }
                                                                                                                                                          }
                                                                                                                                                        }
                                                                                                                                                      }
                                                                                                                                                    }
                                                                                                                                                  }
                                                                                                                                                }
                                                                                                                                              }
                                                                                                                                            }
                                                                                                                                          }
                                                                                                                                        }
                                                                                                                                      }
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                }
                                                                                                                              }
                                                                                                                            }
                                                                                                                          }
                                                                                                                        }
                                                                                                                      }
                                                                                                                    }
                                                                                                                  }
                                                                                                                }
                                                                                                              }
                                                                                                            }
                                                                                                          }
                                                                                                        }
                                                                                                      }
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Registers both observers, sets up the card, then sends two analytics events and one metric.
   * The observers use the view's lifecycle owner, so each new view registers fresh ones and old
   * ones stop with the old view.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    Intrinsics.checkNotNullParameter(view, "view");

    // Observer code 0 renders every state through onStateChanged.
    getViewModel().getState().observe(getViewLifecycleOwner(), new DoneDetailsObserver(this, 0));
    // getOrderDetails is called again on every view creation. Observer code 1 forwards its
    // non-null results into the view model, and the observer above then renders them.
    getViewModel().getOrderDetails(orderId).observe(getViewLifecycleOwner(), new DoneDetailsObserver(this, 1));

    FrameLayout root = binding.lGruz.root;
    Intrinsics.checkNotNullExpressionValue(root, "binding.lGruz.root");
    // The card's visibility follows the isCard flag from App.Companion.getGruzCard(), read once
    // per view creation.
    root.setVisibility(App.Companion.getGruzCard().isCard() ? View.VISIBLE : View.GONE);

    // Click code 0 leads to onGruzCardClick.
    binding.lGruz.root.setOnClickListener(new DoneDetailsClickListener(this, 0));

    FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
    Bundle param = new Bundle();
    String value = String.valueOf(orderId);

    Intrinsics.checkNotNullParameter(value, "value");
    param.putString("order", value);
    // Logged on each view creation, so returning to this screen from the back stack logs it again.
    analytics.logEvent("view_done_order", param);
    FirebaseAnalytics analytics2 = App.Companion.getInstance().getAnalytics();
    Bundle param2 = new Bundle();
    param2.putString("screen_name", "Описание выполненного заказа");
    param2.putString("screen_class", "DoneDetailsFragment");
    // A standard screen_view event with a fixed screen name and the class name as screen_class.
    analytics2.logEvent("screen_view", param2);

    DoneDetailsViewModel viewModel = getViewModel();
    // Same worker-id source as in goToRecommended.
    long worker = PreferenceUtils.getLong(getPref(), "worker", 0L, 2);
    String action = MetricAction.TRANSITION.getAction();
    List<Long> source = CollectionsKt.listOf(Long.valueOf(orderId));

    // The source chosen for the metric depends on fromFragment and notificationId. With from null
    // and notificationId 7 it is PUSH, the field is set to PUSH and 7 is sent. With from null and
    // notificationId 0 or null it is NOTIFICATIONS, the field stays null and no id is sent. A
    // non-null from is used as is.
    String fromFragment = this.fromFragment;
    if (fromFragment == null) {

      Long notificationId = this.notificationId;
      MetricSource source2;
      if (notificationId != null && notificationId != 0L) {
        source2 = MetricSource.PUSH;
        // Only PUSH is written back to the field; the comparison below relies on this to attach
        // the notification id.
        this.fromFragment = source2.getSource();
      } else {
        source2 = MetricSource.NOTIFICATIONS;
      }
      // For the PUSH case this reads the same string that was just stored; for NOTIFICATIONS only
      // the local value changes.
      fromFragment = source2.getSource();
    }

    String fromDestination = MetricDestination.ORDER_VIEW.getDestination();
    // The notification id is sent only when the stored source equals the PUSH source string. That
    // covers the fallback above and a "from" argument that already named PUSH; otherwise null is
    // sent.
    Long notificationId = Intrinsics.areEqual(this.fromFragment, MetricSource.PUSH.getSource()) ?
                              this.notificationId : null;

    MetricData data = new MetricData(source, fromFragment, fromDestination, notificationId);
    viewModel.sendMetric(new MetricBody(worker, action, data));
  }

  /**
   * Fills one of four metro slots with a station from the list. position is 1-based: 2, 3 and 4
   * pick those slots, and any other value falls back to the first slot. The station read is
   * metro.get(position - 1), so position must lie between 1 and metro.size() or the get throws.
   * For example, position 3 shows station index 2 in tvMetro3 and ivMetro3.
   */
  public final void setMetroFromPosition(int position, List<RpcResponse.Station> metro) {

    TextView tvMetro;
    if (position != 1) {
      if (position == 2) {
        tvMetro = binding.tvMetro2;
      } else if (position == 3) {
        tvMetro = binding.tvMetro3;
      } else if (position == 4) {
        tvMetro = binding.tvMetro4;
      } else {
        tvMetro = binding.tvMetro;
      }
    } else {
      tvMetro = binding.tvMetro;
    }
    Intrinsics.checkNotNullExpressionValue(tvMetro, "when (position) {\n      \u2026binding.tvMetro\n        }");

    ImageView ivMetro;
    if (position != 1) {
      if (position == 2) {
        ivMetro = binding.ivMetro2;
      } else if (position == 3) {
        ivMetro = binding.ivMetro3;
      } else if (position == 4) {
        ivMetro = binding.ivMetro4;
      } else {
        ivMetro = binding.ivMetro;
      }
    } else {
      ivMetro = binding.ivMetro;
    }
    Intrinsics.checkNotNullExpressionValue(ivMetro, "when (position) {\n      \u2026binding.ivMetro\n        }");

    // Both views of the slot are made visible here, so a slot hidden earlier by an empty list
    // reappears when it is filled.
    ivMetro.setVisibility(View.VISIBLE);
    tvMetro.setVisibility(View.VISIBLE);
    tvMetro.setText(metro.get(position - 1).getName());
    Context context = requireContext();
    // The line icon is chosen by getLineIcon from the station's line number, and the drawable is
    // loaded with this fragment's context.
    int iconRes = DateTimeUtilsKt.getLineIcon(metro.get(position - 1)
        .getLine()
        .getNumber());
    ivMetro.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
  }

  /**
   * Fills the screen from one ScreenData. Date/time, interval, hours, rate, wage, result and
   * description are always set. Transfer, compensation, penalty, address, logistics, uploads and
   * tags each show their group when non-null and hide it when null. Listeners are reattached on
   * every call, so a repeated bind replaces them rather than stacking.
   */
  public final void bindView(DoneDetailsViewModel.ScreenData data) {
    FragmentOrderDescriptionBinding binding = this.binding;
    binding.tvDateTime.setText(data.getDateTime());
    // With no tags, both icon rows stay hidden and no expand listener is set, so the description
    // group cannot be opened.
    if (data.getTags() != null) {
      binding.gIconsShort.setVisibility(View.VISIBLE);
      binding.ivExpand.setVisibility(View.VISIBLE);
      showIconsShort(data.getTags());
      // The listener keeps this data object and reads its tags again on tap.
      binding.gIconsShort.setOnClickListener(new ScreenDataTagsClickListener(binding, this, data));
    } else {
      binding.gIconsShort.setVisibility(View.GONE);
      binding.ivExpand.setVisibility(View.GONE);
    }
    binding.tvInterval.setText(data.getInterval());
    binding.tvHoursValue.setText(data.getWorkingHours());
    binding.tvRateValue.setText(data.getRate());
    binding.tvWageValue.setText(data.getWage());
    if (data.getTransfer() != null) {
      binding.grTransfer.setVisibility(View.VISIBLE);
      binding.tvTransferValue.setText(data.getTransfer());
    } else {
      binding.grTransfer.setVisibility(View.GONE);
    }
    if (data.getCompensation() != null) {
      binding.grCompensation.setVisibility(View.VISIBLE);
      binding.tvCompensationValue.setText(data.getCompensation());
      // The comment text is set even while the comment is hidden; onCompensationClick only changes
      // its visibility.
      binding.tvCompensationComment.setText(data.getCompensationComment());
    } else {
      binding.grCompensation.setVisibility(View.GONE);
    }
    if (data.getPenalty() != null) {
      binding.grPenalty.setVisibility(View.VISIBLE);
      binding.tvPenaltyValue.setText(data.getPenalty());
      binding.tvPenaltyComment.setText(data.getPenaltyComment());
    } else {
      binding.grPenalty.setVisibility(View.GONE);
    }
    binding.tvResultValue.setText(data.getResult());
    if (data.getAddress() != null) {
      binding.gAddress.setVisibility(View.VISIBLE);
      binding.tvAddress.setText(data.getAddress());
    } else {
      binding.gAddress.setVisibility(View.GONE);
    }
    // A null metro list leaves the metro views as they were, while an empty list hides all of them
    // in setMetro.
    if (data.getMetroList() != null) {
      setMetro(data.getMetroList());
    }
    Pair<Double, Double> locationForMap = data.getLocationForMap();
    // The map listener is attached only when a location exists. A rebind without one keeps any
    // listener attached earlier.
    if (locationForMap != null) {
      binding.gAddress.setOnClickListener(v -> onAddressClick(this, locationForMap, v));
    }
    binding.tvOrderDescription.setText(data.getDescription());
    if (data.getLogistics() != null) {
      binding.gLogistics.setVisibility(View.VISIBLE);
      binding.tvLogistics.setText(data.getLogistics());
    } else {
      binding.gLogistics.setVisibility(View.GONE);
    }
    if (data.getUploads() != null) {
      binding.gUploads.setVisibility(View.VISIBLE);
      // The hint text is read from remote config on each bind that has uploads.
      binding.tvAttachHint.setText(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("order_attach_hint"));
      binding.rvUploads.setAdapter(getAdapter());
      // Hands the uploads to the adapter together with the "access_token" preference value.
      getAdapter().setUploads(data.getUploads(), PreferenceUtils.getString(getPref(), "access_token", null, 2));
    } else {
      binding.gUploads.setVisibility(View.GONE);
    }
    // Toggle codes 0 and 1 select compensation and penalty. The open flags are not reset here, so
    // a comment opened before a rebind is still treated as open.
    binding.grCompensation.setOnClickListener(new DoneDetailsToggleClickListener(this, binding, 0));
    binding.grPenalty.setOnClickListener(new DoneDetailsToggleClickListener(this, binding, 1));
    // Click code 1 leads to goToRecommended.
    binding.btnRecommended.setOnClickListener(new DoneDetailsClickListener(this, 1));
  }

  /**
   * For each of six tags, shows the icon and text pair when the tag is in the set and hides it
   * otherwise. The tags are for_male, for_female, cash_payment, bank_payment, free_transfer and
   * with_brigadier; cash_payment drives the Cache views. Tags outside these six are ignored.
   */
  public final void showIconsDescription(Set<String> tags) {

    FragmentOrderDescriptionBinding binding;
    binding = this.binding;
    binding.ivMaleDescription.setVisibility(tags.contains("for_male") ? View.VISIBLE : View.GONE);
    binding.tvMaleDescription.setVisibility(tags.contains("for_male") ? View.VISIBLE : View.GONE);
    binding.ivFemaleDescription.setVisibility(tags.contains("for_female") ? View.VISIBLE : View.GONE);
    binding.tvFemaleDescription.setVisibility(tags.contains("for_female") ? View.VISIBLE : View.GONE);
    binding.ivCacheDescription.setVisibility(tags.contains("cash_payment") ? View.VISIBLE : View.GONE);
    binding.tvCacheDescription.setVisibility(tags.contains("cash_payment") ? View.VISIBLE : View.GONE);
    binding.ivBankDescription.setVisibility(tags.contains("bank_payment") ? View.VISIBLE : View.GONE);
    binding.tvBankDescription.setVisibility(tags.contains("bank_payment") ? View.VISIBLE : View.GONE);
    binding.ivTransferDescription.setVisibility(tags.contains("free_transfer") ? View.VISIBLE : View.GONE);
    binding.tvTransferDescription.setVisibility(tags.contains("free_transfer") ? View.VISIBLE : View.GONE);
    binding.ivBrigadierDescription.setVisibility(tags.contains("with_brigadier") ? View.VISIBLE : View.GONE);
    binding.tvBrigadierDescription.setVisibility(tags.contains("with_brigadier") ? View.VISIBLE : View.GONE);
  }

  /**
   * Icon-only version of showIconsDescription over the same six tags. For the set {"for_male",
   * "bank_payment"}, ivMale and ivBank become visible and the other four are hidden.
   */
  public final void showIconsShort(Set<String> tags) {

    FragmentOrderDescriptionBinding binding;
    binding = this.binding;
    binding.ivMale.setVisibility(tags.contains("for_male") ? View.VISIBLE : View.GONE);
    binding.ivFemale.setVisibility(tags.contains("for_female") ? View.VISIBLE : View.GONE);
    binding.ivCache.setVisibility(tags.contains("cash_payment") ? View.VISIBLE : View.GONE);
    binding.ivBank.setVisibility(tags.contains("bank_payment") ? View.VISIBLE : View.GONE);
    binding.ivTransfer.setVisibility(tags.contains("free_transfer") ? View.VISIBLE : View.GONE);
    binding.ivBrigadier.setVisibility(tags.contains("with_brigadier") ? View.VISIBLE : View.GONE);
  }

  /**
   * Opens FullscreenActivity with the file URL as the intent data. Uri.parse does not check the
   * URL, so a malformed value reaches the activity unchanged.
   */
  @Override
  public void onFileClick(String url) {

    Intrinsics.checkNotNullParameter(url, "url");
    Intent intent = new Intent(requireContext(), FullscreenActivity.class);
    Intent photoIntent = intent;
    photoIntent.setData(Uri.parse(url));
    startActivity(photoIntent);
  }

  /**
   * Turns on the options menu and copies the arguments into fields. It must run before
   * onCreateView and onViewCreated because both read orderId. Without arguments the fields keep
   * -1, null and null.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    boolean hasOptions = true;
    DoneDetailsFragment fragment = this;
    fragment.setHasOptionsMenu(hasOptions);

    Bundle arguments = this.getArguments();
    if (arguments != null) {
      // Bundle.getLong returns 0 for a missing "id", so an argument bundle without it gives order
      // 0 rather than -1.
      long id = arguments.getLong("id");
      this.orderId = id;

      // A missing "from" key yields null, which makes onViewCreated pick the source itself.
      String from = arguments.getString("from");
      this.fromFragment = from;

      // Always yields a value, 0 when the key is absent, so notificationId is non-null whenever
      // arguments exist.
      notificationId = arguments.getLong("notification_id");
    }
  }

  /**
   * The help item appears only when the comma-separated remote-config value "help_pages" contains
   * the completed-order destination exactly. Items are not trimmed, so "a, b" splits into "a" and
   * " b", and an entry with a space before it does not match.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    Intrinsics.checkNotNullParameter(menu, "menu");
    Intrinsics.checkNotNullParameter(inflater, "inflater");

    List<String> helpPages = StringsKt.split(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("help_pages"), new char[] { ',' }, false, 0);
    if (helpPages.contains(HelpDestination.DETAILS_COMPLETED.getDestination())) {
      inflater.inflate(R.menu.help, menu);
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Only the help item is handled. It opens the completed-order help destination through
   * HelpNavigator on the activity's nav controller, and the method still returns the superclass
   * result.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");

    if (item.getItemId() == R.id.action_help) {
      FragmentActivity activity = this.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
      HelpFragmentDirections.Companion companion =
          HelpFragmentDirections.Companion;
      HelpDestination destination = HelpDestination.DETAILS_COMPLETED;
      HelpNavigator.navigate(destination, companion, navController);
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * First call creates the adapter through adapterDelegate; later calls return that same instance.
   */
  public final DoneUploadAdapter getAdapter() {
    return (DoneUploadAdapter) adapterDelegate.getValue();
  }

  /**
   * First call creates the WaitDialog; later calls, including the isAdded check in onStateChanged,
   * see the same dialog.
   */
  public final WaitDialog getLockDialog() {
    return (WaitDialog) lockDialogDelegate.getValue();
  }

  /**
   * First call resolves the view model through Koin; later calls return the cached instance.
   */
  public final DoneDetailsViewModel getViewModel() {
    return (DoneDetailsViewModel) viewModelDelegate.getValue();
  }

  /**
   * The progress bar is hidden before binding, so it is gone even if bindView throws partway.
   */
  public final void handleDataState(DoneDetailsViewModel.ScreenData data) {
    handleLoading(false);
    bindView(data);
  }

  /**
   * Sets the progress bar's visibility directly; there is no show or hide delay.
   */
  public final void handleLoading(boolean loading) {
    binding.progress.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  /**
   * Distributes up to four stations over the four metro slots. An empty list hides all eight
   * views. One to four stations fill slots 1 to size and leave later slots untouched, so two
   * stations fill slots 1 and 2 while slots 3 and 4 keep their earlier state. Five or more fill
   * all four slots, and station five onward is not shown.
   */
  public final void setMetro(List<RpcResponse.Station> metro) {

    if (metro.size() == 0) {
      View[] views = new View[] {
          binding.ivMetro, binding.tvMetro,
          binding.ivMetro2, binding.tvMetro2,
          binding.ivMetro3, binding.tvMetro3,
          binding.ivMetro4, binding.tvMetro4 };

      for (View metroView : views) {
        metroView.setVisibility(View.GONE);
      }
    } else {
      // True exactly when the list has fewer than five stations.
      if (Intrinsics.areEqual(metro.size() < 5 ? 1 : 0, 1)) {

        if (1 <= metro.size()) {
          int position = 1;
          while (true) {
            setMetroFromPosition(position, metro);
            if (position == metro.size()) {
              break;
            }
            ++position;
          }
        }
      } else {
        // At most four stations are shown.
        for (int position = 1; position < 5; ++position) {
          setMetroFromPosition(position, metro);
        }
      }
    }
  }

  /**
   * One observer class serves both LiveData streams. Code 0 renders through onStateChanged and
   * code 1 forwards through onStateReceived; any other code makes onChanged do nothing.
   */
  private static final class DoneDetailsObserver implements Observer<DoneDetailsViewModel.DoneDetailsState> {
    private final DoneDetailsFragment fragment;
    private final int which;

    public DoneDetailsObserver(DoneDetailsFragment fragment, int which) {
      this.fragment = fragment;
      this.which = which;
    }

    @Override
    public void onChanged(DoneDetailsViewModel.DoneDetailsState value) {
      switch (which) {
        case 0:
          DoneDetailsFragment.onStateChanged(this.fragment, value);
          break;
        case 1:
          DoneDetailsFragment.onStateReceived(this.fragment, value);
          break;
      }
    }
  }

  /**
   * Code 0 handles taps on the card and code 1 handles the recommended button; other codes ignore
   * the tap.
   */
  private class DoneDetailsClickListener implements View.OnClickListener {
    private final DoneDetailsFragment fragment;
    private final int which;

    public DoneDetailsClickListener(DoneDetailsFragment fragment, int which) {
      this.fragment = fragment;
      this.which = which;
    }

    @Override
    public void onClick(View view) {
      switch (which) {
        case 0:
          DoneDetailsFragment.onGruzCardClick(this.fragment, view);
          break;
        case 1:
          DoneDetailsFragment.onRecommendedClick(this.fragment, view);
          break;
      }
    }
  }

  /**
   * The binding is captured when bindView runs, so the toggles act on that binding's comment
   * views. Code 0 is compensation, code 1 is penalty.
   */
  private class DoneDetailsToggleClickListener implements View.OnClickListener {

    private final DoneDetailsFragment fragment;
    private final int which;
    private final FragmentOrderDescriptionBinding binding;
    public DoneDetailsToggleClickListener(DoneDetailsFragment parent, FragmentOrderDescriptionBinding binding, int which) {
      this.fragment = parent;
      this.binding = binding;
      this.which = which;
    }

    @Override
    public void onClick(View view) {
      switch (which) {
        case 0:
          DoneDetailsFragment.onCompensationClick(this.fragment, binding, view);
          break;
        case 1:
          DoneDetailsFragment.onPenaltyClick(this.fragment, binding, view);
          break;
      }
    }
  }

  /**
   * Expands the short tag icons into icons with text. It is attached only when data has tags, so
   * getTags is non-null on tap.
   */
  private final class ScreenDataTagsClickListener implements View.OnClickListener {

    private final FragmentOrderDescriptionBinding binding;
    private final DoneDetailsFragment fragment;
    private final DoneDetailsViewModel.ScreenData data;

    public ScreenDataTagsClickListener(FragmentOrderDescriptionBinding binding,
                                       DoneDetailsFragment parent,
                                       DoneDetailsViewModel.ScreenData data) {
    this.binding = binding;
    this.fragment = parent;
    this.data = data;
    }

    @Override
    public void onClick(View view) {

      // Hides the short row and shows the description group, so the two tag views never appear at
      // the same time after a tap.
      binding.gIconsShort.setVisibility(View.GONE);
      binding.gIconsDescription.setVisibility(View.VISIBLE);

      fragment.showIconsDescription(data.getTags());

      binding.ivExpand.setVisibility(View.GONE);
    }
  }

  /**
   * Empty holder whose only members are its two constructors.
   */
  public static final class Companion {
    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
