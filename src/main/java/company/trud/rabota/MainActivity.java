/*
 * Hosts the navigation drawer and the NavController screen graph, choosing the start screen and
 * which drawer entries show from stored preferences, the app info flag and Firebase Remote Config.
 * onCreate wires things in a fixed order: layout, the worker's Firebase identity, toolbar, graph,
 * drawer, view-model observers, the launching deep link, location work, the notification indicator
 * and an app update check. View lookups, the NavController and the view model are lazy fields, so
 * they must not be read before setContentView. While the "order_set" preference is non-empty, back
 * and up presses are blocked and a throttled toast is shown. Deep links from onCreate and
 * onNewIntent both go through handleDeepLink.
 */
package company.trud.rabota;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.Firebase;

import kotlin.jvm.internal.Lambda;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.common.UiUtilsKt;

import company.trud.rabota.services.location.UpdateLocationService;
import company.trud.rabota.ui.feedback.FeedbackFragmentDirections;
import company.trud.rabota.ui.info.InformationFragmentDirections;
import company.trud.rabota.ui.login.LoginActivity;

import com.google.firebase.remoteconfig.RemoteConfigKt;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;

import kotlin.collections.CollectionsKt;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import androidx.navigation.Navigation;

import app.navigation.AlwaysFalseFunction;
import app.navigation.FunctionAdapter;
import app.navigation.MainActivityCallbacks;

import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import prefs.PreferenceUtils;

import org.koin.core.qualifier.Qualifier;

import app.location.sync.AlarmScheduler;

import com.google.android.play.core.tasks.TaskExecutors;
import com.google.android.play.core.tasks.Task;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;

import kotlin.collections.SetsKt;

import app.viewmodel.MainViewModel;


public final class MainActivity extends AppCompatActivity {

    /**
     * Holds the update-info request started in onCreate; the request made in onResume is not
     * stored here.
     */
    public Task<AppUpdateInfo> appUpdateInfoTask;
    /**
     * Set in onCreate; onResume reads it without a null check, which works because onCreate always
     * runs before onResume.
     */
    public AppUpdateManager updateManager;
    public static final int DEFAULT_FLAGS = 0;
    public AppBarConfiguration appBarConfiguration;
    /**
     * Not the last press itself but the time in milliseconds after which a blocked back or up
     * press may toast again. onSupportNavigateUp and onBackPressed share it, and its start value
     * of 0 lets the first blocked press always toast.
     */
    public long lastBackPressTime;
    /**
     * The first getValue runs findViewById and caches whatever it returns, including null, so none
     * of these view lazies may be read before setContentView.
     */
    public final Lazy toolbar = LazyKt.lazy(new ToolbarProvider());
    public final Lazy drawerLayout = LazyKt.lazy(new DrawerLayoutProvider());
    public final Lazy navView = LazyKt.lazy(new NavViewProvider());
    /**
     * Navigation.findNavController throws IllegalStateException if the nav_host_fragment view has
     * no NavController yet.
     */
    public final Lazy navController = LazyKt.lazy(new NavHostProvider());
    /**
     * NONE mode does no locking, so this must only be read on the main thread. StoreOwnerFactory
     * ties the MainViewModel to this activity's ViewModelStore, so it outlives configuration
     * changes.
     */
    public final Lazy viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelLazy(this, (Qualifier) null, new StoreOwnerFactory(this), null));
    /**
     * Resolved from the Koin root scope by PreferencesLazy. onCreate, onStart, onSupportNavigateUp
     * and logout read preferences through getViewModel().preferences instead.
     */
    public final Lazy preferences = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new PreferencesLazy(this, null, null));
    /**
     * Stays null when the notifications menu item has no action view or that view has no
     * drawer_icon child; onStart checks for this.
     */
    public ImageView notificationIcon;
    /**
     * Non-null only when the notification icon's drawable is an AnimationDrawable.
     */
    public AnimationDrawable notificationIconAnimation;

    public final DrawerLayout getDrawerLayout() {
        return (DrawerLayout) drawerLayout.getValue();
    }

    public final NavigationView getNavView() {
        return (NavigationView) navView.getValue();
    }

    public final NavController getNavController() {
        return (NavController) navController.getValue();
    }

    public final MainViewModel getViewModel() {
        return (MainViewModel) viewModel.getValue();
    }

    /**
     * Kotlin Function0 initializer for the toolbar lazy; super(0) declares an arity of zero. The
     * three providers below follow the same pattern.
     */
    private final class ToolbarProvider extends Lambda implements Function0 {
        ToolbarProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (Toolbar) MainActivity.this.findViewById(R.id.toolbar);
        }
    }

    private final class DrawerLayoutProvider extends Lambda implements Function0 {
        DrawerLayoutProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (DrawerLayout) MainActivity.this.findViewById(R.id.drawer_layout);
        }
    }

    private final class NavViewProvider extends Lambda implements Function0 {
        NavViewProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return (NavigationView) MainActivity.this.findViewById(R.id.drawer_nav_view);
        }
    }

    private final class NavHostProvider extends Lambda implements Function0 {
        NavHostProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Navigation.findNavController(MainActivity.this, R.id.nav_host_fragment);
        }
    }

    /**
     * Value passed to showSnackbar. With an empty actionText or a null listener, Snackbar shows no
     * action button.
     */
    public final static class SnackbarMessage {
        public final String message;
        public final MessageType type;
        public final String actionText;
        public final View.OnClickListener actionListener;

        public SnackbarMessage(String message, MessageType type, String actionText, View.OnClickListener actionListener) {
            super();
            this.message = message;
            this.type = type;
            this.actionText = actionText;
            this.actionListener = actionListener;
        }

        /**
         * showSnackbar tests ordinal 0, so ERROR must stay the first constant.
         */
        public enum MessageType {
            ERROR,
            INFO
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // A worker id of 0 means nobody is signed in; logout writes 0 back.
        long workerId = PreferenceUtils.getLong(getViewModel().preferences, "worker", 0, 2);
        // Needs both a worker and a non-empty default city. For example, worker 42 sets the
        // analytics property worker_id to "42", subscribes to topic "w42" and sets "42" as the
        // Crashlytics user id.
        if (workerId != 0 && PreferenceUtils.getString(getViewModel().preferences, "default_city_id", null, 2).length() != 0) {
            FirebaseAnalytics service = App.Companion.getInstance().getAnalytics();
            service.setUserProperty("worker_id", String.valueOf(workerId));
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            messaging.subscribeToTopic("w" + workerId);

            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(String.valueOf(workerId));

        } else {
            // Without a signed-in worker and a city, the view model handles the topic subscription
            // itself.
            getViewModel().subscribeToTopic();
        }

        getViewModel().workerEvents.observe(this, new MainActivityCallbacks(this, 1));


        // The toolbar must be the support action bar before setupActionBarWithNavController binds
        // titles and the up icon to it.
        setSupportActionBar((Toolbar) toolbar.getValue());

        // The graph is inflated by hand so its start destination can be changed before it is
        // attached.
        NavGraph navGraph = Navigation.findNavController(this, R.id.nav_host_fragment).getNavInflater().inflate(R.navigation.mobile_navigation);

        boolean isSvldDisabled = App.Companion.getAppInfo().isDisableSvLd();
        boolean isFirstNews = PreferenceUtils.getBoolean((PreferenceUtils) preferences.getValue(), "is_first_news", false, 2);
        boolean isNewsEnabled = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("is_enable_news");
        // If SvLd is disabled the start is nav_gruz. Otherwise, if is_first_news is true or news
        // is off, it is nav_orders, else nav_news. Example: flag off, is_first_news false and
        // is_enable_news true give nav_news.
        navGraph.setStartDestination(isSvldDisabled ? R.id.nav_gruz : isFirstNews || !isNewsEnabled ? R.id.nav_orders : R.id.nav_news);

        // setGraph navigates to the start destination, so setStartDestination has to run first.
        getNavController().setGraph(navGraph, null);

        // On these nine top-level destinations the toolbar shows the drawer icon instead of an up
        // arrow.
        Set topLevelDestinations =  SetsKt.setOf(new Integer[]{ R.id.nav_orders, R.id.nav_invite, R.id.nav_information, R.id.nav_feedback, R.id.nav_account, R.id.nav_notifications, R.id.nav_payments, R.id.nav_news, R.id.nav_gruz });

        Set destinationIds = new HashSet<>();
        destinationIds.addAll(topLevelDestinations);
        // The fallback listener is consulted only when NavigationUI cannot navigate up within the
        // graph.
        appBarConfiguration = new AppBarConfiguration.Builder(destinationIds).setOpenableLayout(getDrawerLayout()).setFallbackOnNavigateUpListener(new FunctionAdapter(AlwaysFalseFunction.INSTANCE)).build();

        NavigationUI.setupActionBarWithNavController(this, getNavController(), appBarConfiguration);

        NavigationView navView = getNavView();
        NavController navController = getNavController();
        // setupWithNavController keeps the checked drawer item in step with the current
        // destination and installs its own item-selected listener.
        NavigationUI.setupWithNavController(navView, navController);


        // Each Remote Config flag toggles one drawer item; if the item is not in the menu, the
        // step is skipped.
        MenuItem newsMenuItem = getNavView() != null && getNavView().getMenu() != null ? getNavView().getMenu().findItem(R.id.nav_news) : null;
        if (newsMenuItem != null) {
            newsMenuItem.setVisible(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("is_enable_news"));
        }

        MenuItem gruzMenuItem = getNavView() != null && getNavView().getMenu() != null ? getNavView().getMenu().findItem(R.id.nav_gruz) : null;
        if (gruzMenuItem != null) {
            gruzMenuItem.setVisible(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("enable_gruzchiki_ru"));
        }

        MenuItem payMenuItem = getNavView() != null && getNavView().getMenu() != null ? getNavView().getMenu().findItem(R.id.nav_payments) : null;
        if (payMenuItem != null) {
            payMenuItem.setVisible(RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getBoolean("show_payments_menu"));
        }

        if (getNavView() != null) {
            Menu menu = getNavView().getMenu();
            if (menu != null) {
                // These five groups are visible only while SvLd is enabled.
                menu.setGroupVisible(R.id.nav_group_help, !isSvldDisabled);
            }
        }

        if (getNavView() != null) {
            Menu menu = getNavView().getMenu();
            if (menu != null) {
                menu.setGroupVisible(R.id.nav_group_account, !isSvldDisabled);
            }
        }

        if (getNavView() != null) {
            Menu menu = getNavView().getMenu();
            if (menu != null) {
                menu.setGroupVisible(R.id.nav_group_order, !isSvldDisabled);
            }
        }

        if (getNavView() != null) {
            Menu menu = getNavView().getMenu();
            if (menu != null) {
                menu.setGroupVisible(R.id.nav_group_notifications, !isSvldDisabled);
            }
        }

        if (getNavView() != null) {
            Menu menu = getNavView().getMenu();
            if (menu != null) {
                menu.setGroupVisible(R.id.nav_footer, !isSvldDisabled);
            }
        }


        if (getNavView() != null) {
            // A null tint list draws the menu icons in their own colors instead of the theme tint.
            getNavView().setItemIconTintList(null);
        }

        // This replaces the listener that setupWithNavController installed above, so drawer clicks
        // go to the callback with tag 2. Moving it before that call would let NavigationUI
        // overwrite it.
        getNavView().setNavigationItemSelectedListener(new MainActivityCallbacks(this, 2));

        // Like every observer here, this one is bound to the activity lifecycle and gets its own
        // integer tag.
        getViewModel().navigationEvents.observe(this, new MainActivityCallbacks(this, 3));

        getViewModel().api.getStatus().observe(this, new MainActivityCallbacks(this, 4));

        getViewModel().errorEvents.observe(this, new MainActivityCallbacks(this, 5));

        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        // Handles a link that launched the activity; links arriving while it is running come
        // through onNewIntent.
        if (data != null) {
            handleDeepLink(data);
        }

        // Runs only on first creation, not after recreation, so the alarm and service are not
        // restarted each time the activity is rebuilt.
        if (savedInstanceState == null && UiUtilsKt.hasLocationPermission(this)) {
            new AlarmScheduler(this).scheduleAlarm(10000L);
            startService(new Intent(this, UpdateLocationService.class));
        }

        MenuItem notificationItem = getNavView().getMenu().findItem(R.id.nav_notifications);
        View actionView = notificationItem != null ? notificationItem.getActionView() : null;
        notificationIcon = actionView != null ? actionView.findViewById(R.id.drawer_icon) : null;
        Drawable iconDrawable = notificationIcon != null ? notificationIcon.getDrawable() : null;
        // Any other drawable type leaves the animation field null, which onStart and onStop then
        // skip.
        if (iconDrawable instanceof AnimationDrawable) {
            iconDrawable = (AnimationDrawable) iconDrawable;
        } else {
            iconDrawable = null;
        }

        notificationIconAnimation = (AnimationDrawable) iconDrawable;
        getViewModel().notificationEvents.observe(this, new MainActivityCallbacks(this, 6));

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        this.updateManager = appUpdateManager;
        Task<AppUpdateInfo> updateTask = appUpdateManager.getAppUpdateInfo();
        this.appUpdateInfoTask = updateTask;

        // The listener runs on the main thread, so its callback (tag 7) may touch views.
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MainActivityCallbacks(this, 7));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the update info again on every resume, with the callback tagged 0.
        Task<AppUpdateInfo> updateTask = updateManager.getAppUpdateInfo();
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MainActivityCallbacks(this, 0));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            handleDeepLink(data);
        }

    }

    /**
     * Routes by URI host. Each matched host returns early; a null or unknown host falls through to
     * the debug log at the end.
     */
    public final void handleDeepLink(Uri uri) {
        String host = uri.getHost();
        if (host != null) {
            NavDirections directions;
            NavController controller;
            // A switch on a null String would throw, which is why the host is checked first.
            switch (host) {

                case "feedback":
                    FeedbackFragmentDirections.Companion feedbackDirections = FeedbackFragmentDirections.Companion;
                    String feedbackUrl = uri.getQueryParameter("url");
                    // A link without a url query parameter navigates with an empty string.
                    if (feedbackUrl == null) {
                        feedbackUrl = "";
                    }

                    directions = feedbackDirections.actionGlobalInfoFragment(feedbackUrl);
                    controller = this.getNavController();
                    // popUpTo nav_notifications, inclusive, removes that entry and everything
                    // above it from the back stack before the new screen is pushed.
                    NavOptions feedbackOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_notifications, true).build();
                    controller.navigate(directions, feedbackOptions);
                    return;
                case "help":
                    InformationFragmentDirections.Companion infoDirections = InformationFragmentDirections.Companion;
                    String helpUrl = uri.getQueryParameter("url");
                    if (helpUrl == null) {
                        helpUrl = "";
                    }

                    directions = infoDirections.actionGlobalInfoFragment(helpUrl);
                    controller = this.getNavController();
                    NavOptions helpOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_notifications, true).build();
                    controller.navigate(directions, helpOptions);
                    return;
                case "orders":
                    MainViewModel mainViewModel = this.getViewModel();
                    // Only the first path segment is used. For example, host "orders" with path
                    // "/123" loads order 123.
                    Object segment = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
                    String orderIdText = (String) segment;
                    long orderId;
                    try {
                        // A missing segment (null) or non-numeric text throws
                        // NumberFormatException, so the link is ignored without any navigation.
                        orderId = Long.parseLong(orderIdText);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    mainViewModel.getOrder(orderId);
                    return;
                case "gruzchiki_ru":
                    directions = FeedbackFragmentDirections.Companion.actionGlobalGruzFragment();
                    controller = this.getNavController();
                    // Popping nav_gruz inclusively replaces an existing gruz screen instead of
                    // stacking a second one.
                    NavOptions gruzOptions = new NavOptions.Builder().setPopUpTo(R.id.nav_gruz, true).build();
                    controller.navigate(directions, gruzOptions);
                    return;

            }
        }

        // Reached only when the host is null or matches no case.
        String msg = "Неподдерживаемый хост " + uri.getHost();
        Log.d("123", msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // When check_notifications is true, the notifications icon is shown and its animation
        // started each time the activity becomes visible.
        boolean showNotificationsIndicator = PreferenceUtils.getBoolean((PreferenceUtils) preferences.getValue(), "check_notifications", false, 2);
        if (showNotificationsIndicator) {
            if (notificationIcon != null) {
                notificationIcon.setVisibility(0);
            }

            if (notificationIconAnimation != null) {
                notificationIconAnimation.start();
            }
        }

    }

    @Override
    public void onStop() {
        // Stops the animation while the activity is not visible; onStart restarts it if the flag
        // is still set.
        if (notificationIconAnimation != null) {
            notificationIconAnimation.stop();
        }

        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {

        long timeNow;
        // A non-empty order_set blocks up navigation entirely.
        boolean mustAnswerOnQuestion = !getViewModel().preferences.getStringSet("order_set").isEmpty();
        if (mustAnswerOnQuestion) {
            timeNow = System.currentTimeMillis();
            // Throttles the toast: a press at t=1000 toasts and sets the limit to 6000, a press at
            // 3000 is silent, and one at 6001 toasts again.
            if (timeNow > lastBackPressTime) {
                App.Companion.showToast("Ответьте на вопрос", 0);
                lastBackPressTime = timeNow + 5000L;
            }

            // Returning true reports up as handled, so the screen does not change.
            return true;
        } else {
            boolean navigatedUp;
            NavController controller = getNavController();
            // On a top-level destination the up button opens the drawer instead of navigating
            boolean handled = NavigationUI.navigateUp(controller, appBarConfiguration);

            if (handled) {
                navigatedUp = true;
            } else {
                // Used when NavigationUI could neither navigate up nor open the drawer.
                navigatedUp = super.onSupportNavigateUp();
            }

            return navigatedUp;
        }
    }

    @Override
    public void onBackPressed() {
        List fragments = getSupportFragmentManager().getFragments();
        // CollectionsKt.last throws NoSuchElementException on an empty list, so at least one
        // fragment must be attached.
        Fragment f = (Fragment) CollectionsKt.last(fragments);

        // The keyboard is hidden on every back press, including ones that are blocked.
        UiUtilsKt.hideKeyboard(f);
        boolean mustAnswerOnQuestion = !getViewModel().preferences.getStringSet("order_set").isEmpty();
        if (mustAnswerOnQuestion) {
            long timeNow = System.currentTimeMillis();
            if (timeNow > lastBackPressTime) {
                App.Companion.showToast("Ответьте на вопрос", 0);
                lastBackPressTime = timeNow + 5000L;
            }

        } else {
            // 8388611 is Gravity.START, the side of the navigation drawer
            DrawerLayout layout = getDrawerLayout();
            // Back closes an open drawer first and leaves the activity only when the drawer is
            // closed.
            if (layout.isDrawerOpen(8388611)) {
                getDrawerLayout().closeDrawer(8388611);
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void showSnackbar(SnackbarMessage snackbarMessage) {
        // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until it is dismissed or replaced.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.nav_host_fragment), snackbarMessage.message, -2);
        View snackbarView = snackbar.getView();
        View textView = snackbarView.findViewById(R.id.snackbar_text);
        TextView tv = (TextView) textView;
        // Lets long messages wrap to up to five lines instead of the default two.
        tv.setMaxLines(5);

        // Ordinal 0 is ERROR and gets the error colors; INFO keeps the default style.
        if (snackbarMessage.type.ordinal() == 0) {
            snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.error_background));
            tv.setTextColor(ContextCompat.getColor(this, R.color.error_message));
            snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.dark_background));
        }

        snackbar.setAction(snackbarMessage.actionText, snackbarMessage.actionListener);
        snackbar.show();
    }

    public final boolean logout() {
        getDrawerLayout().closeDrawer(8388611);
        MainViewModel vm = getViewModel();

        long workerId = PreferenceUtils.getLong(getViewModel().preferences, "worker", 0, 2);
        // The topic "w" plus the id mirrors the subscription made in onCreate.
        if(workerId > 0) {
            FirebaseMessaging messaging = FirebaseMessaging.getInstance();
            messaging.unsubscribeFromTopic("w" + workerId);
        }

        // Clears the tokens, worker id and default location, so the next onCreate sees worker 0
        // and skips the worker-specific Firebase setup.
        vm.preferences.putString("access_token", "");
        vm.preferences.putString("refresh-token", "");
        vm.preferences.putLong("worker", 0L);
        vm.preferences.putString("default_city_id", "");
        vm.preferences.putString("default_address", "");
        vm.preferences.putFloat("default_latitude", 0.0F);
        vm.preferences.putFloat("default_longitude", 0.0F);
        MainActivity activity = this;
        activity.startActivity(new Intent(activity, LoginActivity.class));
        // finish removes this activity, so back from LoginActivity does not return to it.
        activity.finish();
        // Always returns true.
        return true;
    }
}
