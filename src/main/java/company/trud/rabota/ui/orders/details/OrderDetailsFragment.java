/*
 * Shows one order's details and lets the worker sign up for or withdraw from it, share it, open
 * its map location or recommended orders, and attach photos to it. onCreate reads the order id,
 * entry source and notification id from the arguments. onViewCreated then starts observing the
 * view model's state LiveData before requesting the order, and each emitted state is routed to a
 * handler that binds the screen or shows a dialog, snackbar or progress bar. Sign-up and file
 * uploads show a shared wait dialog, which the state observer dismisses on the next emission.
 * Screen views and most user actions report a MetricBody through the view model tagged with the
 * order id, and several also log a Firebase Analytics event.
 */
package company.trud.rabota.ui.orders.details;

import kotlin.text.StringsKt;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.firebase.ktx.Firebase;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import androidx.core.content.FileProvider;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DateTimeUtilsKt;
import app.common.UiUtilsKt;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.core.content.ContextCompat;
import androidx.core.text.util.LinkifyCompat;
import kotlin.collections.CollectionsKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import company.trud.rabota.App;
import company.trud.rabota.FullscreenActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.OrderCategory;
import company.trud.rabota.repository.network.request.bodies.MetricAction;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.request.bodies.MetricData;
import company.trud.rabota.repository.network.request.bodies.MetricDestination;
import company.trud.rabota.repository.network.request.bodies.MetricDestinationRecommendedSource;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.repository.network.response.single.CauseOrder;
import company.trud.rabota.repository.network.response.single.ErrorData;
import company.trud.rabota.repository.network.response.single.Payload;
import company.trud.rabota.repository.network.response.single.RpcResponse;
import company.trud.rabota.ui.dialogs.ConfirmationDialog;
import company.trud.rabota.ui.dialogs.InfoDialog;
import company.trud.rabota.ui.dialogs.WaitDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.notifications.CheckEventFragment;

import databinding.FragmentOrderDetailsBinding;

import f3.b_2;

import help.HelpNavigator;



import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;


import layoutbinding.GruzLayoutBinding;

import prefs.PreferenceUtils;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

/**
 * Passes itself to the UploadAdapter constructor and overrides onButtonClick and onFileClick from
 * IUploadsClickListener, so upload taps in the attachments list come back to this fragment.
 */
public final class OrderDetailsFragment extends CheckEventFragment implements IUploadsClickListener {

    /**
     * Holds no members; it exists only as the static Companion instance.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Resolved on first getViewModel() call with LazyThreadSafetyMode.NONE, so it must only be
     * read from one thread; every read here happens on the main thread through fragment callbacks
     * and click handlers.
     */
    public final Lazy viewModel$delegate;
    /**
     * Assigned in onCreateView and replaced whenever a new view is built; every bind, metro and
     * loading method reads it, so they may only run after onCreateView.
     */
    public FragmentOrderDetailsBinding binding;
    /**
     * Built on the first getAdapter() call inside bindView and then reused, so each rebind hands
     * new uploads to the same adapter instance.
     */
    public final Lazy adapter$delegate;
    /**
     * One WaitDialog shared by changeOrderStatus and onActivityResult; onViewCreated$lambda_1
     * dismisses it on the next state emission whenever it is added.
     */
    public final Lazy lockDialog$delegate;
    /**
     * Target file of the pending camera capture. It is set before the camera starts and saved
     * under "photo_path" across recreation, because the capture result for request code 1 carries
     * no path of its own.
     */
    public File photo;
    /**
     * Stays -1 until onCreate reads the "id" argument. It feeds the toolbar title, every metric
     * and analytics bundle, uploads and every order reload.
     */
    public long orderId;
    /**
     * Source label for metrics: the "from" argument, or the push source assigned in onViewCreated
     * when a non-zero notification id arrived. When it is still null, the notifications source is
     * used in its place.
     */
    public String fromFragment;
    /**
     * Bundle.getLong returns 0 for a missing key, so when arguments exist this is 0 rather than
     * null if no id was passed; onViewCreated treats both null and 0 as no push.
     */
    public Long notificationId;
    public View customToolbar;
    /**
     * Starts as OTHER and is overwritten by every bindView call; it decides whether the cancelled
     * banner or the sign-up group is shown.
     */
    public OrderCategory category;
    /**
     * Read once per fragment instance. It selects the upload call, which wage, title and company
     * fields appear and how a block is explained, so a server switch only takes effect in a new
     * instance.
     */
    public final boolean isNew;
    /**
     * Also read once from Firebase Remote Config at construction; when true, requestConfirmation
     * puts a warning dialog in front of the usual sign-up or withdrawal confirmation.
     */
    public final boolean isExtendedOrderConfirmation;

    public OrderDetailsFragment() {
        OrderDetailsFragment$special$$inlined$viewModel$default$1 ownerProducer = new OrderDetailsFragment$special$$inlined$viewModel$default$1(this);
        // The owner producer built from this fragment is passed into the lazy initializer, so the
        // view model is only created when first read, after the fragment is attached.
        this.viewModel$delegate = kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE,
                new OrderDetailsFragment$special$$inlined$viewModel$default$2(this, null, ownerProducer, null));
        this.category = OrderCategory.OTHER;
        this.orderId = -1L;
        this.adapter$delegate = kotlin.LazyKt.lazy(() -> new UploadAdapter(this));
        this.isNew = App.Companion.getIsNewServer().isNew();
        this.isExtendedOrderConfirmation = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("extended_order_confirmation");
        this.lockDialog$delegate = kotlin.LazyKt.lazy(OrderDetailsFragment$lockDialog$2.INSTANCE);
    }

    public final OrderDetailsViewModel getViewModel() {
        return (OrderDetailsViewModel) viewModel$delegate.getValue();
    }

    /**
     * Restores the camera file before reading arguments, so a capture that finishes after
     * recreation still finds its target. Without arguments, orderId stays -1 and both source
     * fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked, and the help item could not be
        // added.
        setHasOptionsMenu(true);
        String photoPath = savedInstanceState != null ? savedInstanceState.getString("photo_path") : null;
        if (photoPath != null) {
            photo = new File(photoPath);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            orderId = arguments.getLong("id");
            fromFragment = arguments.getString("from");
            notificationId = arguments.getLong("notification_id");
        }
    }

    /**
     * Only the absolute path is stored, and onCreate rebuilds the File from it. Nothing is written
     * when no capture was started.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photo != null) {
            outState.putString("photo_path", photo.getAbsolutePath());
        }
    }

    /**
     * Builds the custom toolbar titled with the order number, then inflates the layout and fills
     * the binding view by view. orderId is already set at this point because onCreate always runs
     * before onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A throwaway LinearLayout is passed as parent with attachToRoot false, so the toolbar
        // gets layout params without being attached anywhere before UiUtilsKt.setCustomToolbar
        // takes it.
        View toolbar = getLayoutInflater().inflate(R.layout.new_tool_bar, new LinearLayout(requireContext()), false);
        customToolbar = toolbar;
        UiUtilsKt.setCustomToolbar(this, toolbar);
        TextView title = (TextView) customToolbar.findViewById(R.id.new_orders_title);
        if (title != null) {
            String format = getString(R.string.order_number_format);
            // orderId is the only format argument; for example, order 1234 fills the
            // order_number_format pattern with 1234.
            String text = String.format(format, Arrays.copyOf(new Object[]{Long.valueOf(orderId)}, 1));
            title.setText(text);
        }
        TextView subtitle = (TextView) customToolbar.findViewById(R.id.new_orders_subtitle);
        if (subtitle != null) {
            // 8 is View.GONE; this screen shows no subtitle.
            subtitle.setVisibility(8);
        }
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        FrameLayout root = (FrameLayout) view;
        // The argument order must match the FragmentOrderDetailsBinding constructor's parameter
        // order. Each view comes from requireChildView, so if the layout lacks any of these ids, a
        // NullPointerException naming that resource is thrown before the binding is assigned.
        binding = new FragmentOrderDetailsBinding(root,
                (Barrier) requireChildView(view, R.id.barrier),
                (Barrier) requireChildView(view, R.id.barrier1),
                (Barrier) requireChildView(view, R.id.barrier2),
                requireChildView(view, R.id.bg_order_sing_up),
                (AppCompatButton) requireChildView(view, R.id.btn_forward),
                (AppCompatButton) requireChildView(view, R.id.btnMap),
                (AppCompatButton) requireChildView(view, R.id.btn_recommended),
                (AppCompatButton) requireChildView(view, R.id.btn_sign_up),
                (Barrier) requireChildView(view, R.id.center_barrier),
                (Barrier) requireChildView(view, R.id.center_barrier2),
                (ConstraintLayout) requireChildView(view, R.id.container),
                requireChildView(view, R.id.divider),
                requireChildView(view, R.id.divider_title),
                (Group) requireChildView(view, R.id.g_address),
                (Group) requireChildView(view, R.id.g_attach),
                (Group) requireChildView(view, R.id.g_cancelled),
                (Group) requireChildView(view, R.id.g_contacts),
                (Group) requireChildView(view, R.id.g_icons_description),
                (Group) requireChildView(view, R.id.g_logistics),
                (Group) requireChildView(view, R.id.g_recommended),
                (Group) requireChildView(view, R.id.g_sign_up),
                (Group) requireChildView(view, R.id.g_title),
                (Group) requireChildView(view, R.id.g_workers),
                (Guideline) requireChildView(view, R.id.guideline),
                (ImageView) requireChildView(view, R.id.iv_bank_description),
                (ImageView) requireChildView(view, R.id.iv_brigadier_description),
                (ImageView) requireChildView(view, R.id.iv_cache_description),
                (ImageView) requireChildView(view, R.id.iv_female_description),
                (ImageView) requireChildView(view, R.id.iv_male_description),
                (ImageView) requireChildView(view, R.id.iv_metro),
                (ImageView) requireChildView(view, R.id.iv_metro2),
                (ImageView) requireChildView(view, R.id.iv_metro3),
                (ImageView) requireChildView(view, R.id.iv_metro4),
                (ImageView) requireChildView(view, R.id.iv_transfer_description),
                new GruzLayoutBinding((FrameLayout) requireChildView(view, R.id.l_gruz)),
                (ContentLoadingProgressBar) requireChildView(view, R.id.progress),
                root,
                (RecyclerView) requireChildView(view, R.id.rv_uploads),
                (NestedScrollView) requireChildView(view, R.id.scroll),
                requireChildView(view, R.id.separator1),
                requireChildView(view, R.id.separator2),
                requireChildView(view, R.id.separator3),
                requireChildView(view, R.id.separator4),
                (TextView) requireChildView(view, R.id.tv_address),
                (TextView) requireChildView(view, R.id.tv_address_title),
                (TextView) requireChildView(view, R.id.tv_attach_hint),
                (TextView) requireChildView(view, R.id.tv_bank_description),
                (TextView) requireChildView(view, R.id.tv_brigadier_description),
                (TextView) requireChildView(view, R.id.tv_cache_description),
                (TextView) requireChildView(view, R.id.tv_cancelled_text),
                (TextView) requireChildView(view, R.id.tv_cancelled_title),
                (TextView) requireChildView(view, R.id.tv_company),
                (TextView) requireChildView(view, R.id.tv_contacts),
                (TextView) requireChildView(view, R.id.tv_contacts_title),
                (TextView) requireChildView(view, R.id.tv_date_time),
                (TextView) requireChildView(view, R.id.tv_date_title),
                (TextView) requireChildView(view, R.id.tv_description),
                (TextView) requireChildView(view, R.id.tv_description_title),
                (TextView) requireChildView(view, R.id.tv_female_description),
                (TextView) requireChildView(view, R.id.tv_logistics),
                (TextView) requireChildView(view, R.id.tv_logistics_title),
                (TextView) requireChildView(view, R.id.tv_male_description),
                (TextView) requireChildView(view, R.id.tv_max_wage),
                (TextView) requireChildView(view, R.id.tv_max_wage_title),
                (TextView) requireChildView(view, R.id.tv_metro),
                (TextView) requireChildView(view, R.id.tv_metro2),
                (TextView) requireChildView(view, R.id.tv_metro3),
                (TextView) requireChildView(view, R.id.tv_metro4),
                (TextView) requireChildView(view, R.id.tv_min_wage),
                (TextView) requireChildView(view, R.id.tv_min_wage_title),
                (TextView) requireChildView(view, R.id.tv_payment_result),
                (TextView) requireChildView(view, R.id.tv_payment_result_title),
                (TextView) requireChildView(view, R.id.tv_rate),
                (TextView) requireChildView(view, R.id.tv_rate_title),
                (TextView) requireChildView(view, R.id.tv_recommended_description),
                (TextView) requireChildView(view, R.id.tv_recommended_title),
                (TextView) requireChildView(view, R.id.tv_result_title),
                (TextView) requireChildView(view, R.id.tv_title),
                (TextView) requireChildView(view, R.id.tv_transfer),
                (TextView) requireChildView(view, R.id.tv_transfer_description),
                (TextView) requireChildView(view, R.id.tv_transfer_title),
                (TextView) requireChildView(view, R.id.tv_wage),
                (TextView) requireChildView(view, R.id.tv_warning),
                (TextView) requireChildView(view, R.id.tv_workers_content),
                (TextView) requireChildView(view, R.id.tv_workers_title),
                (TextView) requireChildView(view, R.id.tv_working_hours));
        return root;
    }

    // Fails the same way a generated view binding does when a view is missing from the layout.
    private static View requireChildView(View root, int id) {
        View child = ViewBindings.findChildViewById(root, id);
        if (child == null) {
            // getResourceName gives the package:type/name form of the id, which makes the missing
            // view identifiable in the exception message.
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return child;
    }

    /**
     * Observing before requesting means the state produced by getOrderDetails reaches
     * onViewCreated$lambda_1. The observer is tied to the view lifecycle, so it is removed when
     * the view is destroyed and added again with the next view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getViewModel().getState().observe(getViewLifecycleOwner(), state -> onViewCreated$lambda_1(this, state));
        getViewModel().getOrderDetails(orderId);
        FragmentOrderDetailsBinding binding = this.binding;
        View gruzRoot = (FrameLayout) binding.lGruz.root;
        App.Companion app = App.Companion;
        // 0 is VISIBLE and 8 is GONE: the gruz card appears only when App reports it as a card.
        gruzRoot.setVisibility(app.getIsGruzCard().isCard() ? 0 : 8);
        ((FrameLayout) this.binding.lGruz.root).setOnClickListener(v -> onViewCreated$lambda_2(this, v));
        FirebaseAnalytics analytics = app.getInstance().getAnalytics();
        Bundle orderBundle = new Bundle();
        orderBundle.putString("order", String.valueOf(orderId));
        // Logged each time the view is created, so coming back to this screen from another
        // destination logs "view_order" again.
        analytics.logEvent("view_order", orderBundle);
        FirebaseAnalytics screenAnalytics = app.getInstance().getAnalytics();
        Bundle screenBundle = new Bundle();
        screenBundle.putString("screen_name", "Подробное описание заказа");
        screenBundle.putString("screen_class", "OrderDetailsFragment");
        screenAnalytics.logEvent("screen_view", screenBundle);
        OrderDetailsViewModel viewModel = getViewModel();
        // The worker value is read from preferences under "worker"; every metric in this fragment
        // reads it the same way at send time.
        long worker = PreferenceUtils.getLong(getPref(), "worker", 0L, 2);
        String action = MetricAction.TRANSITION.getAction();
        List list = CollectionsKt.listOf(orderId);
        String source = this.fromFragment;
        // Without a "from" argument, a non-zero notificationId means the screen came from a push:
        // fromFragment is then set to the push source so later metrics reuse it. Zero or null
        // picks the notifications source without touching fromFragment. For example, no "from"
        // with notification 57 gives source push and id 57, while no "from" with 0 gives source
        // notifications.
        if (source == null) {
            Long notificationId = this.notificationId;
            MetricSource metricSource;
            if (notificationId != null && notificationId.longValue() != 0L) {
                metricSource = MetricSource.PUSH;
                this.fromFragment = metricSource.getSource();
            } else {
                metricSource = MetricSource.NOTIFICATIONS;
            }
            source = metricSource.getSource();
        }
        String destination = MetricDestination.ORDER_VIEW.getDestination();
        // The notification id goes into the metric only when the source is push, whether that came
        // from the "from" argument or was assigned just above; otherwise the field is null.
        Long pushNotificationId = Objects.equals(this.fromFragment, MetricSource.PUSH.getSource()) ? this.notificationId : null;
        MetricData metricData = new MetricData(list, source, destination, pushNotificationId);
        viewModel.sendMetric(new MetricBody(worker, action, metricData));
    }

    /**
     * The help item is added only if the "help_pages" string, split on commas, holds the details
     * destination as an exact element. Entries are not trimmed, so "a, b" yields " b", and a space
     * after a comma prevents a match.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (StringsKt.split(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("help_pages"), new char[]{','}, false, 0)
                .contains(HelpDestination.DETAILS.getDestination())) {
            inflater.inflate(R.menu.help, menu);
        }
    }

    /**
     * Help navigates through HelpNavigator on the activity's nav_host_fragment controller. Every
     * item, help included, is still passed to super, and super's result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            FragmentActivity activity = requireActivity();
            NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
            HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
            HelpNavigator.openHelp(HelpDestination.DETAILS, companion, navController);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills 1-based slot position with stations[position - 1], setting its name and the drawable
     * that DateTimeUtilsKt.getLineIcon returns for the line number. Positions outside 1 to 4 fall
     * back to the first slot's views but still read index position - 1, so the list must hold at
     * least position entries or get throws IndexOutOfBoundsException.
     */
    public final void setMetroFromPosition(int position, List<RpcResponse.Station> stations) {
        TextView tvMetro;
        if (position == 1) {
            tvMetro = binding.tvMetro;
        } else if (position == 2) {
            tvMetro = binding.tvMetro2;
        } else if (position == 3) {
            tvMetro = binding.tvMetro3;
        } else if (position == 4) {
            tvMetro = binding.tvMetro4;
        } else {
            tvMetro = binding.tvMetro;
        }
        ImageView ivMetro;
        if (position == 1) {
            ivMetro = binding.ivMetro;
        } else if (position == 2) {
            ivMetro = binding.ivMetro2;
        } else if (position == 3) {
            ivMetro = binding.ivMetro3;
        } else if (position == 4) {
            ivMetro = binding.ivMetro4;
        } else {
            ivMetro = binding.ivMetro;
        }
        // The slot is made visible before text and icon are set; setMetro is the only place that
        // hides slots again.
        ivMetro.setVisibility(0);
        tvMetro.setVisibility(0);
        int index = position - 1;
        tvMetro.setText(stations.get(index).getName());
        Context context = requireContext();
        int lineIcon = DateTimeUtilsKt.getLineIcon(stations.get(index).getLine().getNumber());
        ivMetro.setImageDrawable(ContextCompat.getDrawable(context, lineIcon));
    }

    /**
     * Handles each state after first dismissing the wait dialog, which is how the sign-up and
     * upload locks end. Loading is matched by equality with its singleton instance. A state of any
     * other type changes nothing beyond that dismissal.
     */
    public static final void onViewCreated$lambda_1(OrderDetailsFragment this$0,
            OrderDetailsViewModel.OrderDetailsState state) {
        // Only a dialog that is currently added is dismissed; when none is showing, the call is
        // skipped.
        if (this$0.getLockDialog().isAdded()) {
            this$0.getLockDialog().dismiss();
        }
        if (state instanceof OrderDetailsViewModel.OrderDetailsState.Data) {
            this$0.handleDataState(((OrderDetailsViewModel.OrderDetailsState.Data) state).getData());
        } else if (state instanceof OrderDetailsViewModel.OrderDetailsState.ErrorMessage) {
            this$0.handleError(((OrderDetailsViewModel.OrderDetailsState.ErrorMessage) state).getMessage());
        } else if (state instanceof OrderDetailsViewModel.OrderDetailsState.SignUp) {
            this$0.handleSignUp((OrderDetailsViewModel.OrderDetailsState.SignUp) state);
        } else if (state instanceof OrderDetailsViewModel.OrderDetailsState.SignUpNoData) {
            this$0.handleSignUpNoData((OrderDetailsViewModel.OrderDetailsState.SignUpNoData) state);
        } else if (Objects.equals(state, OrderDetailsViewModel.OrderDetailsState.Loading.INSTANCE)) {
            this$0.handleLoading(true);
        } else if (state instanceof OrderDetailsViewModel.OrderDetailsState.Blocked) {
            this$0.handleBlocked(((OrderDetailsViewModel.OrderDetailsState.Blocked) state).getData());
        }
    }

    /**
     * Clicking the gruz card navigates to the global gruz destination without arguments, then logs
     * "click_gruzchiki_card" with no parameters.
     */
    public static final void onViewCreated$lambda_2(OrderDetailsFragment this$0, View view) {
        NavHostFragment.findNavController(this$0).navigate(R.id.action_global_gruzFragment, null, null);
        App.Companion.getInstance().getAnalytics().logEvent("click_gruzchiki_card", null);
    }

    /**
     * Only toggles the progress bar. The data, error and both sign-up handlers call it with false
     * before doing anything else, while handleBlocked leaves it as it is.
     */
    public final void handleLoading(boolean show) {
        binding.progress.setVisibility(show ? 0 : 8);
    }

    /**
     * Hides the progress bar, then binds the screen data.
     */
    public final void handleDataState(OrderDetailsViewModel.ScreenData data) {
        handleLoading(false);
        bindView(data);
    }

    /**
     * Rebinds the whole screen from one ScreenData. Each optional field shows its views when
     * present and hides them when null, so a rebind after a sign-up or reload clears sections the
     * new data lacks. Click listeners capture this data, so a shown button acts on the data of the
     * latest binding.
     */
    public final void bindView(OrderDetailsViewModel.ScreenData data) {
        // Stored before the views are set, because the category switch further down reads this
        // field.
        this.category = data.getCategory();
        FragmentOrderDetailsBinding binding = this.binding;
        NestedScrollView scroll = binding.scroll;
        // scroll back to the top
        scroll.smoothScrollBy(0 - scroll.getScrollX(), 0 - scroll.getScrollY(), 250);
        binding.tvDateTime.setText(data.getDateTime());
        // Null tags leave previously shown icons untouched; showIconsDescription only turns views
        // on.
        if (data.getTags() != null) {
            showIconsDescription(data.getTags());
        }
        binding.tvMinWage.setText(data.getMinWage());
        // The maximum wage appears only with the old server; when isNew is set it stays hidden
        // even if present.
        if (data.getMaxWage() != null && !this.isNew) {
            binding.tvMaxWage.setVisibility(0);
            binding.tvMaxWageTitle.setVisibility(0);
            binding.tvMaxWage.setText(data.getMaxWage());
        } else {
            binding.tvMaxWage.setVisibility(8);
            binding.tvMaxWageTitle.setVisibility(8);
        }
        if (data.getTransfer() != null) {
            binding.tvTransferTitle.setVisibility(0);
            binding.tvTransfer.setVisibility(0);
            binding.tvTransfer.setText(data.getTransfer());
        } else {
            binding.tvTransferTitle.setVisibility(8);
            binding.tvTransfer.setVisibility(8);
        }
        binding.tvRate.setText(data.getRate());
        binding.tvPaymentResult.setText(data.getWage());
        String address = data.getAddress();
        // An empty address hides the view just as null does.
        if (address != null && address.length() != 0) {
            binding.tvAddress.setVisibility(0);
            binding.tvAddress.setText(data.getAddress());
        } else {
            binding.tvAddress.setVisibility(8);
        }
        binding.tvAddress.setText(data.getAddress());
        // A null list leaves the metro views as they were, while an empty list reaches setMetro
        // and hides all four slots.
        if (data.getMetroList() != null) {
            setMetro(data.getMetroList());
        }
        binding.tvDescription.setText(data.getDescription());
        binding.tvWage.setText(data.getWage());
        binding.tvWorkingHours.setText(data.getWorkingHours());
        if (data.getLogistics() != null) {
            binding.gLogistics.setVisibility(0);
            binding.tvLogistics.setText(data.getLogistics());
        } else {
            binding.gLogistics.setVisibility(8);
        }
        if (data.getContacts() != null) {
            binding.gContacts.setVisibility(0);
            // the notice about when phone numbers become visible is shown in red
            if (StringsKt.contains(data.getContacts(), "Вы сможете увидеть номера телефонов и позвонить за 4 часа до начала заказа", false)) {
                SpannableString spannableString = new SpannableString(data.getContacts());
                int start = StringsKt.indexOf(data.getContacts(), "Вы сможете увидеть номера телефонов и позвонить за 4 часа до начала заказа", 0, false);
                // -65536 is opaque red in ARGB. The span starts where the notice was found and
                // covers 74 characters, the notice's length. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE,
                // so the color does not extend to text added at either edge.
                spannableString.setSpan(new ForegroundColorSpan(-65536), start, start + 74, 33);
                binding.tvContacts.setText(spannableString, TextView.BufferType.SPANNABLE);
            } else {
                binding.tvContacts.setText(data.getContacts());
            }
            // Mask 4 is Linkify.PHONE_NUMBERS, so only phone numbers in the contacts become
            // tappable. It runs after setText, in either branch, because links are added to the
            // text that is currently set.
            LinkifyCompat.addLinks(binding.tvContacts, 4);
        } else {
            binding.gContacts.setVisibility(8);
        }
        if (data.getWorkers() != null) {
            binding.gWorkers.setVisibility(0);
            binding.tvWorkersContent.setText(data.getWorkers());
        } else {
            binding.gWorkers.setVisibility(8);
        }
        if (data.getUploads() != null) {
            binding.gAttach.setVisibility(0);
            // The hint is fetched from remote config on every bind, so a refreshed config shows up
            // on the next rebind.
            this.binding.tvAttachHint.setText(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("order_attach_hint"));
            binding.rvUploads.setAdapter(getAdapter());
            // The stored access token is passed along with the uploads; a missing token is passed
            // as null.
            getAdapter().setUploads(data.getUploads(), PreferenceUtils.getString(getPref(), "access_token", null, 2));
        } else {
            binding.gAttach.setVisibility(8);
        }
        if (data.getWarning() != null) {
            binding.tvWarning.setVisibility(0);
            binding.tvWarning.setText(data.getWarning());
        } else {
            binding.tvWarning.setVisibility(8);
        }
        if (data.getLocationForMap() != null) {
            binding.btnMap.setVisibility(0);
            binding.btnMap.setOnClickListener(v -> bindView$lambda_10$lambda_6(this, data, v));
        } else {
            binding.btnMap.setVisibility(8);
        }
        if (data.getRecommended() != null) {
            binding.gRecommended.setVisibility(0);
            binding.btnRecommended.setOnClickListener(v -> bindView$lambda_10$lambda_7(this, v));
        } else {
            binding.gRecommended.setVisibility(8);
        }
        if (data.getForward() != null) {
            binding.btnForward.setVisibility(0);
            binding.btnForward.setOnClickListener(v -> bindView$lambda_10$lambda_8(this, data, v));
        } else {
            binding.btnForward.setVisibility(8);
        }
        String title = data.getTitle();
        // Title and company, unlike the maximum wage, appear only when isNew is set and their text
        // is non-empty.
        if (title != null && title.length() != 0 && this.isNew) {
            binding.gTitle.setVisibility(0);
            binding.tvTitle.setText(data.getTitle());
        } else {
            binding.gTitle.setVisibility(8);
        }
        String company = data.getCompany();
        if (company != null && company.length() != 0 && this.isNew) {
            binding.tvCompany.setVisibility(0);
            binding.tvCompany.setText(data.getCompany());
        } else {
            binding.tvCompany.setVisibility(8);
        }
        // CANCELLED and DENIED show the banner with their own title and text and hide the whole
        // sign-up group; every other category shows the sign-up group and hides the banner.
        OrderCategory category = this.category;
        switch (category) {
            case CANCELLED:
                binding.gCancelled.setVisibility(0);
                binding.tvCancelledTitle.setText("Отменённый заказ");
                binding.tvCancelledText.setText("Заказ больше недоступен для записи. Вы можете посмотреть другие доступные заказы");
                binding.gSignUp.setVisibility(8);
                break;
            case DENIED:
                binding.gCancelled.setVisibility(0);
                binding.tvCancelledTitle.setText("Запрещённый заказ");
                binding.tvCancelledText.setText("Заказчик внес Вас в чёрный список исполнителей. Вы можете посмотреть другие доступные заказы");
                binding.gSignUp.setVisibility(8);
                break;
            default:
                binding.gCancelled.setVisibility(8);
                binding.gSignUp.setVisibility(0);
                break;
        }
        // The button inside the sign-up group additionally needs sign-up data and a category of
        // NEW, OTHER or CURRENT; its label is the first element of the sign-up pair.
        if (data.getSignUp() != null && (data.getCategory() == OrderCategory.NEW || data.getCategory() == OrderCategory.OTHER || data.getCategory() == OrderCategory.CURRENT)) {
            binding.btnSignUp.setVisibility(0);
            binding.btnSignUp.setText((CharSequence) data.getSignUp().getFirst());
            binding.btnSignUp.setOnClickListener(v -> bindView$lambda_10$lambda_9(this, data, v));
        } else {
            binding.btnSignUp.setVisibility(8);
        }
    }

    /**
     * After a sign-up result, the screen is rebound and the message is shown as a snackbar.
     * Recommended orders are then offered in a dialog only when the new data carries any.
     */
    public final void handleSignUp(OrderDetailsViewModel.OrderDetailsState.SignUp state) {
        handleLoading(false);
        bindView(state.getData());
        UiUtilsKt.showTextSnackbarWithDefaults(this, state.getMessage(), false, 2);
        if (state.getData().getRecommended() != null) {
            recommendedDialog();
        }
    }

    /**
     * Rebinds with the data the state carries, then shows its message in a dialog that offers to
     * reload the order.
     */
    public final void handleSignUpNoData(OrderDetailsViewModel.OrderDetailsState.SignUpNoData state) {
        handleLoading(false);
        bindView(state.getData());
        uploadOrderDialog(state.getMessage());
    }

    /**
     * Map button handler; it uses the location captured when the screen was bound.
     */
    public static final void bindView$lambda_10$lambda_6(OrderDetailsFragment this$0,
            OrderDetailsViewModel.ScreenData data, View view) {
        this$0.btnMapClick(data.getLocationForMap());
    }

    /**
     * Recommended button handler; it navigates to the recommended orders for this order.
     */
    public static final void bindView$lambda_10$lambda_7(OrderDetailsFragment this$0, View view) {
        this$0.goToRecommended();
    }

    /**
     * Forward button handler; it passes the forward text captured when the screen was bound.
     */
    public static final void bindView$lambda_10$lambda_8(OrderDetailsFragment this$0,
            OrderDetailsViewModel.ScreenData data, View view) {
        this$0.forwardMessage(data.getForward());
    }

    /**
     * Sign-up button handler; the captured data decides which confirmation is shown.
     */
    public static final void bindView$lambda_10$lambda_9(OrderDetailsFragment this$0,
            OrderDetailsViewModel.ScreenData data, View view) {
        this$0.requestConfirmation(data);
    }

    /**
     * With isNew, the block is explained in a ConfirmationDialog, and the ErrorData reaches the
     * main view model's errorData only after the positive button. Otherwise it is posted there at
     * once. postValue delivers the value on the main thread later, not during this call.
     */
    public final void handleBlocked(ErrorData data) {
        if (isNew) {
            Long causeOrderId = null;
            // True only when secondsUntil is present and positive; it switches the positive button
            // label.
            boolean hasSecondsLeft = (data != null ? data.getSecondsUntil() : null) != null && data.getSecondsUntil().longValue() > 0L;
            StringBuilder message = new StringBuilder("Вы заблокированы. ");
            if (data != null) {
                Payload payload = data.getPayload();
                if (payload != null) {
                    CauseOrder causeOrder = payload.getCauseOrder();
                    if (causeOrder != null) {
                        causeOrderId = causeOrder.getId();
                    }
                }
            }
            StringBuilder reason;
            // A cause order id picks a sentence naming that order. Without one, the text refers to
            // support and appends the end of the block from formatDate(dateUntil), or 0 when data,
            // dateUntil or the formatted result is null. For example, cause order 981 gives the
            // blocked prefix, the cause sentence and 981.
            if (causeOrderId != null) {
                reason = new StringBuilder("Заказ, который стал причиной блокировки: ");
                reason.append(data.getPayload().getCauseOrder().getId());
            } else {
                reason = new StringBuilder("Причину блокировки можно уточнить в техподдержке.\nБлокировка закончится: ");
                String dateUntil;
                Object until;
                if (data == null || (dateUntil = data.getDateUntil()) == null || (until = DateTimeUtilsKt.formatDate(dateUntil)) == null) {
                    until = 0;
                }
                reason.append(until);
            }
            String text = message.append(reason.toString()).toString();
            String positiveButton = hasSecondsLeft ? "Закрыть" : "Разблокировать";
            // The neutral label is passed as an empty string.
            ConfirmationDialog dialog = new ConfirmationDialog("Запись в заказы для Вас заблокирована",
                    text, positiveButton, "");
            dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
                @Override
                public void onNeutralClick() {
                    Log.d("123", "neutral");
                }

                @Override
                public void onPositiveClick() {
                    // The positive button forwards the same ErrorData this method received; the
                    // neutral one only writes a debug log.
                    OrderDetailsFragment.this.getMainViewModel().getErrorData().postValue(data);
                }
            });
            dialog.show(getChildFragmentManager(), "confirm");
        } else {
            getMainViewModel().getErrorData().postValue(data);
        }
    }

    /**
     * Treats a few fixed strings as codes: "Code" navigates to nav_update, while "NotConfirmed"
     * and "NotFilled" each build an InfoDialog. Any other string is shown as-is in a snackbar.
     * Only the two dialog cases reach the show call after the switch.
     */
    public final void handleError(String error) {
        handleLoading(false);
        InfoDialog dialog;
        switch (error) {
            case "Code":
                NavHostFragment.findNavController(this).navigate(R.id.nav_update, null, null);
                return;
            case "NotConfirmed":
                dialog = new InfoDialog("Ошибка при записи",
                        "Пожалуйста, для возможности записи в заказы дождитесь подтверждения Ваших данных нашим специалистом",
                        "ХОРОШО, БУДУ ЖДАТЬ");
                break;
            case "NotFilled":
                dialog = new InfoDialog("Ошибка при записи",
                        "Для возможности записи в заказы Вам необходимо заполнить данные о себе",
                        "ПЕРЕЙТИ В ЛИЧНЫЙ КАБИНЕТ");
                // Only the NotFilled dialog gets a click listener, built around that same dialog.
                dialog.setOnClickListener(new OrderDetailsFragment$handleError$1$1(dialog));
                break;
            default:
                UiUtilsKt.showTextSnackbar(this, error, true);
                return;
        }
        dialog.show(getChildFragmentManager(), "info");
    }

    /**
     * Shows the wait dialog, then calls signUp on the view model without arguments, so which order
     * it acts on is decided by the view model. The lock ends when the next state reaches
     * onViewCreated$lambda_1.
     */
    public final void changeOrderStatus(OrderDetailsViewModel.ScreenData data) {
        getLockDialog().show(getChildFragmentManager(), "sign up");
        getViewModel().signUp();
        // Only a sign-up from NEW sends ORDER_SIGN_UP, with the entry source or the notifications
        // source when fromFragment is null.
        if (data.getCategory() == OrderCategory.NEW) {
            String source = this.fromFragment == null ? MetricSource.NOTIFICATIONS.getSource() : this.fromFragment;
            getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2),
                    MetricAction.ORDER_SIGN_UP.getAction(),
                    new MetricData(CollectionsKt.listOf(orderId), source, null, null, 12, null)));
        }
        String status;
        // The analytics status is a sign-up label for NEW, a withdrawal label for CURRENT and an
        // empty string for any other category.
        switch (data.getCategory()) {
            case NEW:
                status = "Запись";
                break;
            case CURRENT:
                status = "Отказ от записи";
                break;
            default:
                status = "";
                break;
        }
        FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("order", String.valueOf(orderId));
        bundle.putString("status", status);
        analytics.logEvent("change_status", bundle);
    }

    /**
     * The positive button sends the forward text by SMS and the neutral one through any app that
     * accepts plain-text ACTION_SEND, each followed by its own transition metric. The ORDER_SHARE
     * metric is sent as soon as the dialog is shown, whatever the user picks afterwards.
     */
    public final void forwardMessage(final String forward) {
        ConfirmationDialog dialog = new ConfirmationDialog("", "С помощью этой кнопки Вы можете отправить информацию о заказе себе на другой телефон", "Отправить в СМС", "Отправить в мессенджер");
        dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onNeutralClick() {
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.TEXT", forward);
                // The share activity starts only if some activity resolves the intent; if none
                // does, nothing opens, yet the MESSENGER metric below is still sent.
                if (sendIntent.resolveActivity(OrderDetailsFragment.this.requireActivity().getPackageManager()) != null) {
                    try {
                        OrderDetailsFragment.this.startActivity(sendIntent);
                    } catch (Exception e2) {
                        Log.e("123", String.valueOf(e2.getMessage()));
                    }
                }
                OrderDetailsFragment.this.getViewModel().sendMetric(new MetricBody(
                        PreferenceUtils.getLong(OrderDetailsFragment.this.getPref(), "worker", 0L, 2),
                        MetricAction.TRANSITION.getAction(),
                        new MetricData(CollectionsKt.listOf(Long.valueOf(OrderDetailsFragment.this.orderId)), null,
                                MetricDestination.MESSENGER.getDestination(), null, 10, null)));
            }

            @Override
            public void onPositiveClick() {
                // SENDTO with a bare smsto: uri leaves the recipient empty for the SMS app, and
                // sms_body carries the text.
                Intent smsIntent = new Intent("android.intent.action.SENDTO");
                smsIntent.setData(Uri.parse("smsto:"));
                smsIntent.putExtra("sms_body", forward);
                // Any exception from starting the SMS app leads to the plain-text fallback below,
                // and the SMS metric is sent in every case.
                try {
                    OrderDetailsFragment.this.startActivity(smsIntent);
                } catch (Exception e2) {
                    Log.e("123", String.valueOf(e2.getMessage()));
                    // fall back to any app that can share plain text
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra("android.intent.extra.TEXT", forward);
                    if (sendIntent.resolveActivity(OrderDetailsFragment.this.requireActivity().getPackageManager()) != null) {
                        try {
                            OrderDetailsFragment.this.startActivity(sendIntent);
                        } catch (Exception e4) {
                            Log.e("123", String.valueOf(e4.getMessage()));
                        }
                    }
                }
                OrderDetailsFragment.this.getViewModel().sendMetric(new MetricBody(
                        PreferenceUtils.getLong(OrderDetailsFragment.this.getPref(), "worker", 0L, 2),
                        MetricAction.TRANSITION.getAction(),
                        new MetricData(CollectionsKt.listOf(Long.valueOf(OrderDetailsFragment.this.orderId)), null,
                                MetricDestination.SMS.getDestination(), null, 10, null)));
            }
        });
        dialog.show(getChildFragmentManager(), "confirm");
        OrderDetailsViewModel viewModel = getViewModel();
        String action = MetricAction.ORDER_SHARE.getAction();
        String source = this.fromFragment == null ? MetricSource.NOTIFICATIONS.getSource() : this.fromFragment;
        viewModel.sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2), action,
                new MetricData(CollectionsKt.listOf(orderId), source, null, null, 12, null)));
    }

    /**
     * Logs "view_address", reports a transition from the order view to the map destination, then
     * passes the pair's first and second values to the UiUtilsKt map helper with the current
     * context.
     */
    public final void btnMapClick(kotlin.Pair<Double, Double> location) {
        FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("order", String.valueOf(orderId));
        analytics.logEvent("view_address", bundle);
        getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2),
                MetricAction.TRANSITION.getAction(),
                new MetricData(CollectionsKt.listOf(Long.valueOf(orderId)), MetricSource.ORDER_VIEW.getSource(),
                        MetricDestination.YANDEX_MAP.getDestination(), null, 8, null)));
        Context context = requireContext();
        UiUtilsKt.openYandexMaps(this, context, ((Number) location.getFirst()).doubleValue(), ((Number) location.getSecond()).doubleValue());
    }

    /**
     * Navigates to nav_recommended_orders with this order's id under "id", then reports the
     * transition with the from-order source. recommendedDialog does the same with the
     * after-sign-up source.
     */
    public final void goToRecommended() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", orderId);
        FragmentActivity activity = requireActivity();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_recommended_orders, bundle, null);
        getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(getPref(), "worker", 0L, 2),
                MetricAction.TRANSITION.getAction(),
                new MetricData(CollectionsKt.listOf(Long.valueOf(orderId)),
                        MetricDestinationRecommendedSource.FROM_ORDER.getSource(),
                        MetricDestination.RECOMMENDED.getDestination(), null, 8, null)));
    }

    /**
     * Yes navigates to the recommended orders, dismisses the dialog and reports the after-sign-up
     * transition; No only dismisses.
     */
    public final void recommendedDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog("", "Хотите посмотреть заказы, которые мы рекомендуем на основе этого заказа?", "Да", "Нет");
        dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onPositiveClick() {
                Bundle bundle = new Bundle();
                bundle.putLong("id", OrderDetailsFragment.this.orderId);
                FragmentActivity activity = OrderDetailsFragment.this.requireActivity();
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_recommended_orders, bundle, null);
                dialog.dismiss();
                OrderDetailsFragment.this.getViewModel().sendMetric(new MetricBody(
                        PreferenceUtils.getLong(OrderDetailsFragment.this.getPref(), "worker", 0L, 2),
                        MetricAction.TRANSITION.getAction(),
                        new MetricData(CollectionsKt.listOf(Long.valueOf(OrderDetailsFragment.this.orderId)),
                                MetricDestinationRecommendedSource.AFTER_SIGN_UP.getSource(),
                                MetricDestination.RECOMMENDED.getDestination(), null, 8, null)));
            }

            @Override
            public void onNeutralClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getChildFragmentManager(), "confirm");
    }

    /**
     * Picks the dialog by category: NEW and OTHER confirm a sign-up, CURRENT confirms a
     * withdrawal, and any other category shows an error snackbar and no dialog. With
     * isExtendedOrderConfirmation, the first dialog is a warning whose text comes from remote
     * config, and its positive action opens the usual confirmation. Without it, the usual
     * confirmation is shown directly and its action calls changeOrderStatus.
     */
    public final void requestConfirmation(OrderDetailsViewModel.ScreenData data) {
        String title;
        String message;
        String positiveButton;
        String negativeButton;
        kotlin.jvm.functions.Function0<Unit> signUpAction;
        OrderCategory category = data.getCategory();
        switch (category) {
            case NEW:
            case OTHER: {
                String signOnTitle = getString(R.string.title_sign_on);
                String confirmationText = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("confirmation_status_open");
                if (isExtendedOrderConfirmation) {
                    // Remote config stores line breaks as the two characters backslash and n;
                    // replacing them with a real newline makes the dialog text break lines.
                    message = StringsKt.replace(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("extended_order_confirmation_sign_up_text"), "\\n", "\n", false);
                    // after the warning, the usual confirmation is shown
                    signUpAction = () -> {
                        confirmationDialog(signOnTitle, confirmationText, "ПОДТВЕРЖДАЮ", "ЗАКРЫТЬ",
                                new OrderDetailsFragment$requestConfirmation$1$1(this, data));
                        return Unit.INSTANCE;
                    };
                    title = "Внимание!";
                    positiveButton = "ЗАПИСАТЬСЯ";
                    negativeButton = "ОТМЕНА";
                    break;
                }
                signUpAction = () -> {
                    changeOrderStatus(data);
                    return Unit.INSTANCE;
                };
                title = signOnTitle;
                positiveButton = "ПОДТВЕРЖДАЮ";
                negativeButton = "ЗАКРЫТЬ";
                message = confirmationText;
                break;
            }
            case CURRENT: {
                String signOffTitle = getString(R.string.title_sign_off);
                String confirmationText = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("confirmation_status_my");
                if (isExtendedOrderConfirmation) {
                    message = StringsKt.replace(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("extended_order_confirmation_refused_text"), "\\n", "\n", false);
                    // after the warning, the usual confirmation is shown
                    signUpAction = () -> {
                        confirmationDialog(signOffTitle, confirmationText, "ПОДТВЕРЖДАЮ", "ЗАКРЫТЬ",
                                new OrderDetailsFragment$requestConfirmation$3$1(this, data));
                        return Unit.INSTANCE;
                    };
                    title = "Внимание!";
                    positiveButton = "ОТКАЗАТЬСЯ";
                    negativeButton = "ОТМЕНА";
                    break;
                }
                signUpAction = () -> {
                    changeOrderStatus(data);
                    return Unit.INSTANCE;
                };
                title = signOffTitle;
                positiveButton = "ПОДТВЕРЖДАЮ";
                negativeButton = "ЗАКРЫТЬ";
                message = confirmationText;
                break;
            }
            default:
                // Reached for CANCELLED, DENIED or any category besides NEW, OTHER and CURRENT; no
                // dialog is shown.
                UiUtilsKt.showTextSnackbar(this, "Ошибка записи. Категория заказа изменилась или заказ больше не доступен", true);
                return;
        }
        confirmationDialog(title, message, positiveButton, negativeButton, signUpAction);
    }

    /**
     * Shows a ConfirmationDialog with the given labels and hands action to it through
     * OrderDetailsFragment$confirmationDialog$1. Like the other confirmation dialogs here, it uses
     * the "confirm" tag on the child fragment manager.
     */
    public final void confirmationDialog(String title, String message, String positiveButton, String negativeButton, kotlin.jvm.functions.Function0<Unit> action) {
        ConfirmationDialog dialog = new ConfirmationDialog(title, message, positiveButton, negativeButton);
        dialog.setOnClickListener(new OrderDetailsFragment$confirmationDialog$1(action));
        dialog.show(getChildFragmentManager(), "confirm");
    }

    /**
     * Returns the lazily built adapter shared across rebinds.
     */
    public final UploadAdapter getAdapter() {
        return (UploadAdapter) adapter$delegate.getValue();
    }

    /**
     * Returns the single WaitDialog instance used as the lock.
     */
    public final WaitDialog getLockDialog() {
        return (WaitDialog) lockDialog$delegate.getValue();
    }

    /**
     * Passes the storage permission name to f3.c_2.c and registers selectFromGallery$lambda_18
     * through b.
     */
    public final void selectFromGallery() {
        f3.c_2.c(this, "android.permission.READ_EXTERNAL_STORAGE").b(result -> selectFromGallery$lambda_18(this, result));
    }

    /**
     * The picker starts only when both result.b() and result.c() are false; otherwise a toast is
     * shown and result.a() is called. The pick uses request code 0, which onActivityResult treats
     * as a gallery result.
     */
    public static final void selectFromGallery$lambda_18(OrderDetailsFragment this$0, b_2 result) {
        if (!result.b() && !result.c()) {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");
            this$0.startActivityForResult(intent, 0);
        } else {
            App.Companion.showToast("Нет доступа к памяти", 1);
            result.a();
        }
    }

    /**
     * Passes the camera and storage permission names to f3.c_2.c and registers makePhoto$lambda_21
     * through b.
     */
    public final void makePhoto() {
        f3.c_2.c(this, "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE").b(result -> makePhoto$lambda_21(this, result));
    }

    /**
     * Creates the target file through the view model and stores it in photo before starting the
     * camera. With a null file, no camera intent is sent. Request code 1 marks the result as a
     * capture in onActivityResult.
     */
    public static final void makePhoto$lambda_21(OrderDetailsFragment this$0, b_2 result) {
        if (!result.b() && !result.c()) {
            OrderDetailsViewModel viewModel = this$0.getViewModel();
            Context context = this$0.requireContext();
            File file = viewModel.createFile(context, "TRUD_PHOTO_");
            this$0.photo = file;
            if (file != null) {
                // The authority is the package name plus ".fileprovider"; it must match a declared
                // FileProvider, or getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(this$0.requireContext(),
                        this$0.requireContext().getPackageName() + ".fileprovider", file);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is MediaStore.EXTRA_OUTPUT: the camera writes the full image to this
                // uri instead of returning it in the result.
                intent.putExtra("output", uri);
                // On API 21 and lower, the uri is also attached as ClipData and flag 2,
                // FLAG_GRANT_WRITE_URI_PERMISSION, is added so the camera app is granted write
                // access to it.
                if (Build.VERSION.SDK_INT <= 21) {
                    intent.setClipData(ClipData.newRawUri("", uri));
                    intent.addFlags(2);
                }
                this$0.startActivityForResult(intent, 1);
            }
        } else {
            App.Companion.showToast("Нет доступа к камере и памяти", 1);
            result.a();
        }
    }

    /**
     * Shows the icon and description for each known tag; unknown tags are skipped by continue
     * before the shared setVisibility call. Nothing is hidden here, so a view shown by an earlier
     * binding stays visible after its tag disappears.
     */
    public final void showIconsDescription(Set<String> tags) {
        for (String tag : tags) {
            FragmentOrderDetailsBinding binding = this.binding;
            TextView description;
            switch (tag) {
                case "bank_payment":
                    binding.ivBankDescription.setVisibility(0);
                    description = binding.tvBankDescription;
                    break;
                case "cash_payment":
                    binding.ivCacheDescription.setVisibility(0);
                    description = binding.tvCacheDescription;
                    break;
                case "with_brigadier":
                    binding.ivBrigadierDescription.setVisibility(0);
                    description = binding.tvBrigadierDescription;
                    break;
                case "free_transfer":
                    binding.ivTransferDescription.setVisibility(0);
                    description = binding.tvTransferDescription;
                    break;
                case "for_male":
                    binding.ivMaleDescription.setVisibility(0);
                    description = binding.tvMaleDescription;
                    break;
                case "for_female":
                    binding.ivFemaleDescription.setVisibility(0);
                    description = binding.tvFemaleDescription;
                    break;
                default:
                    continue;
            }
            description.setVisibility(0);
        }
    }

    /**
     * Zero stations hide all four slots; one to four fill that many slots from the first; more
     * than four fill only four. Slots past the count are left as they were; for example, two
     * stations fill slots 1 and 2 and do not touch 3 and 4.
     */
    public final void setMetro(List<RpcResponse.Station> metro) {
        int count = metro.size();
        if (count == 0) {
            View[] elements = new View[8];
            elements[0] = binding.ivMetro;
            elements[1] = binding.tvMetro;
            elements[2] = binding.ivMetro2;
            elements[3] = binding.tvMetro2;
            elements[4] = binding.ivMetro3;
            elements[5] = binding.tvMetro3;
            elements[6] = binding.ivMetro4;
            elements[7] = binding.tvMetro4;
            // The eight views are listed in icon and text pairs per slot and all set to GONE.
            Iterator iterator = CollectionsKt.listOf(elements).iterator();
            while (iterator.hasNext()) {
                ((View) iterator.next()).setVisibility(8);
            }
        } else if (1 <= count && count < 5) {
            for (int position = 1; position <= count; position++) {
                setMetroFromPosition(position, metro);
            }
        } else {
            // at most four stations are shown
            for (int position = 1; position < 5; position++) {
                setMetroFromPosition(position, metro);
            }
        }
    }

    /**
     * Shown after an upload starts. It cannot be cancelled by back or an outside touch, so a
     * button must be used: the positive one opens nav_information and the neutral one reloads the
     * order details.
     */
    public final void showAboutPhotoDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog("", "Табель отправлен на обработку, после которой на Ваш баланс в приложении поступят начисления.\nНакопленный баланс выплачивается на Вашу карту согласно срокам выплат.", "Подробнее", "Закрыть");
        dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onPositiveClick() {
                FragmentActivity activity = OrderDetailsFragment.this.requireActivity();
                Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_information, null, null);
            }

            @Override
            public void onNeutralClick() {
                OrderDetailsFragment.this.getViewModel().getOrderDetails(OrderDetailsFragment.this.orderId);
            }
        });
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), "confirm");
    }

    /**
     * The positive button reloads the order details for orderId; the neutral one only writes a
     * debug log.
     */
    public final void uploadOrderDialog(String message) {
        ConfirmationDialog dialog = new ConfirmationDialog("Обновление экрана заказа", message, "Обновить заказ", "Закрыть");
        dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onNeutralClick() {
                Log.d("123", "neutral");
            }

            @Override
            public void onPositiveClick() {
                OrderDetailsFragment.this.getViewModel().getOrderDetails(OrderDetailsFragment.this.orderId);
            }
        });
        dialog.show(getChildFragmentManager(), "confirm");
    }

    /**
     * Ignores any result other than RESULT_OK (-1). Request 0 is a gallery pick, copied into a
     * file by createFileForGalleryImage from the returned uri; request 1 is a capture into photo.
     * The file is uploaded with newUploadFile when isNew is set, or with uploadFile otherwise. A
     * missing file for either request ends in the toast at the bottom, and other request codes
     * return silently.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != -1) {
            return;
        }
        if (requestCode != 0) {
            if (requestCode != 1) {
                return;
            }
            if (photo != null) {
                if (isNew) {
                    getViewModel().newUploadFile(photo, orderId);
                } else {
                    getViewModel().uploadFile(photo, orderId);
                }
                showAboutPhotoDialog();
                // Shown after the about-photo dialog, so the lock sits above it until the next
                // state reaches onViewCreated$lambda_1.
                getLockDialog().show(getChildFragmentManager(), "lock");
                return;
            }
        } else {
            File imageFile = null;
            // A result with no intent or no data uri leaves imageFile null and ends in the
            // missing-file toast.
            Uri imageUri = data != null ? data.getData() : null;
            if (imageUri != null) {
                Context context = requireContext();
                imageFile = getViewModel().createFileForGalleryImage(imageUri, context);
            }
            if (imageFile != null) {
                if (isNew) {
                    getViewModel().newUploadFile(imageFile, orderId);
                } else {
                    getViewModel().uploadFile(imageFile, orderId);
                }
                showAboutPhotoDialog();
                getLockDialog().show(getChildFragmentManager(), "lock");
                return;
            }
        }
        App.Companion.showToast("Отсутствует файл", 1);
    }

    /**
     * The positive (gallery) button calls selectFromGallery and the neutral (camera) button calls
     * makePhoto; each then handles its own permission result.
     */
    @Override
    public void onButtonClick() {
        ConfirmationDialog dialog = new ConfirmationDialog("Выбор файла", "Вы можете выбрать файл из галереи или сделать новое фото", "ИЗ ГАЛЕРЕИ", "СФОТОГРАФИРОВАТЬ");
        dialog.setOnClickListener(new ConfirmationDialog.OnClickListener() {
            @Override
            public void onNeutralClick() {
                OrderDetailsFragment.this.makePhoto();
            }

            @Override
            public void onPositiveClick() {
                OrderDetailsFragment.this.selectFromGallery();
            }
        });
        dialog.show(getChildFragmentManager(), "confirm");
    }

    /**
     * Opens FullscreenActivity with the file url parsed as the intent's data uri.
     */
    @Override
    public void onFileClick(String url) {
        Intent intent = new Intent(getContext(), FullscreenActivity.class);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Holds no members; the constructor taking a DefaultConstructorMarker only delegates to the
     * no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
