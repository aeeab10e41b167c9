/*
 * Serves MainActivity as three kinds of callback in one class: a drawer menu listener, a listener
 * for Play update info, and an observer of values. The index given to the constructor picks the
 * behaviour of onSuccess and onChanged, and onNavigationItemSelected ignores it. Every branch acts
 * through the stored activity, using its nav controller, drawer, update manager, view model and
 * notification icon fields.
 */
package app.navigation;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.firebase.Firebase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.RemoteConfigKt;

import company.trud.rabota.App;
import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.models.OrderCategory;
import company.trud.rabota.repository.network.response.single.ErrorData;
import company.trud.rabota.ui.dialogs.ConfirmationDialog;

/**
 * Объект для хранения всех анонимный классов и лямбд-функций, связанных с {@link MainActivity}.
 */
public final class MainActivityCallbacks implements OnSuccessListener<AppUpdateInfo>, Observer, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Selects which callback this instance acts as. onSuccess treats 0 and any other value differently,
     * while onChanged handles 1, 3, 4 and 5 and sends every other index to the Boolean branch.
     */
    public final int index;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * The exit item logs out. Every other item is logged to Firebase Analytics as a "navigate"
     * event with a readable screen name and then handed to NavigationUI. The drawer is closed in
     * both cases, and the returned flag tells the drawer whether the selection was handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem it) {
        boolean handled;
        if (it.getItemId() == R.id.nav_exit) {
            activity.logout();
            handled = true;
        } else {
            String destinationName;
            switch (it.getItemId()) {
                case R.id.nav_payments:
                    destinationName = "Выплаты";
                    break;
                case R.id.nav_information:
                    destinationName = "Информация";
                    break;
                case R.id.nav_invite:
                    destinationName = "Приглашения";
                    break;
                case R.id.nav_gruz:
                    destinationName = "Партнёр.example";
                    break;
                case R.id.nav_account:
                    destinationName = "Личный кабинет";
                    break;
                case R.id.nav_orders:
                    destinationName = "Заказы";
                    break;
                case R.id.nav_feedback:
                    destinationName = "Обратная связь";
                    break;
                case R.id.nav_notifications:
                    destinationName = "Оповещения";
                    break;
                case R.id.nav_news:
                    destinationName = "Новости";
                    break;
                // Ids without a label still get an analytics event and are still passed to
                // NavigationUI; only the logged name is generic.
                default:
                    destinationName = "Неизвестный экран";
            }

            FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
            Bundle bundle = new Bundle();
            bundle.putString("destination", destinationName);
            analytics.logEvent("navigate", bundle);

            // NavigationUI sets the result: it navigates to the destination matching the item id
            // and returns false when it cannot.
            handled = NavigationUI.onNavDestinationSelected(it, activity.getNavController());
        }

        activity.getDrawerLayout().closeDrawer(Gravity.START);

        return handled;

    }

    // Получает сведения об обновлении приложения
    @Override
    public void onSuccess(AppUpdateInfo it) {
        switch (index) {
            case 0:
                // Index 0 passes updateInfo straight to the update manager, with no dialog, only
                // when updateAvailability() returns 3.
                if (it.updateAvailability() == 3) {
                    try {
                    // Only the update info, fixed numeric arguments and this activity are passed,
                    // and no dialog is shown, so the flow starts as soon as the info arrives.
                    activity.updateManager.startUpdateFlowForResult(it, 1, activity, 0);
                    } catch (android.content.IntentSender.SendIntentException e) {
                        // Java's form of the exception that the Kotlin call let pass unchecked
                        throw new RuntimeException(e);
                    }
                }
                return;
            default:
                // Other indexes ask the user first, and only when updateAvailability() returns 2.
                if (it.updateAvailability() == 2) {
                    // All dialog text comes from string resources except the description. The
                    // description is read from the Firebase Remote Config key
                    // update_dialog_description when the info arrives.
                    ConfirmationDialog dialog = new ConfirmationDialog(
                            activity.getString(R.string.update_dialog_title),
                            RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("update_dialog_description"),
                            activity.getString(R.string.update_dialog_button_positive),
                            activity.getString(R.string.update_dialog_button_neutral)
                    );

                    // Создаем объект, который будет слушать события нажатий
                    dialog.setOnClickListener(new UpdateConfirmationListener(activity, it, dialog));
                    // Показываем диалог
                    dialog.show(activity.getSupportFragmentManager(), "confirm");
                }
                return;
        }
    }

    /**
     * The cast in each branch assumes the observed value has that branch's type, so an instance
     * must observe a source that matches its index.
     */
    @Override
    public void onChanged(Object obj) {
        switch (index) {
            case 1: {
                // Если пришла какая-либо ошибка, закрываем экран
                ErrorData errorData = (ErrorData) obj;
                Bundle args = new Bundle();
                args.putSerializable("error_data", errorData);
                // The error is passed on under key error_data, and this activity is finished after
                // the navigation is requested.
                Navigation.findNavController(activity, R.id.nav_host_fragment)
                        .navigate(R.id.action_mainActivity_to_blockedActivity, args, null);
                activity.finish();
                return;
            }
            case 3: {
                // A null message is ignored, so clearing the observed value shows nothing.
                if (obj != null) {
                    activity.showSnackbar((MainActivity.SnackbarMessage) obj);
                }
                return;
            }
            case 4: {
                String refrasher = (String) obj;
                // An empty string does nothing. Any other value is shown as a long toast before
                // logout.
                if (refrasher.length() > 0) {
                    // The non-empty string is passed to App.Companion.setPreference together with
                    // 1, and logout follows. For example, "abc" leads to setPreference("abc", 1)
                    // and then logout.
                    App.Companion.setPreference(refrasher, 1);
                    activity.logout();
                }
                return;
            }
            case 5: {
                Order order = (Order) obj;
                Bundle args = new Bundle();
                args.putLong("id", order.getId());
                // Example: an order with id 42 and category COMPLETED opens nav_done with id=42 in
                // the bundle. The same order in any other category opens nav_details.
                activity.getNavController().navigate(order.getCategory() == OrderCategory.COMPLETED ?
                        R.id.nav_done : R.id.nav_details, args, null
                );
                return;
            }
            default: {
                // Indexes 0, 2 and any other index not listed above land here. The value is read
                // as a Boolean that shows or hides the notification icon.
                boolean show = (Boolean) obj;
                ImageView notificationIcon = activity.notificationIcon;
                // Without an icon nothing happens, not even the visibility change; a missing
                // animation only skips the start or stop. For example, true starts the animation
                // and sets the icon VISIBLE, while false stops it and sets GONE.
                if (notificationIcon != null) {
                    AnimationDrawable notificationIconAnimation = activity.notificationIconAnimation;
                    if (show) {
                        if (notificationIconAnimation != null) {
                            notificationIconAnimation.start();
                        }
                    } else {
                        if (notificationIconAnimation != null) {
                            notificationIconAnimation.stop();
                        }
                    }
                    notificationIcon.setVisibility(show ? View.VISIBLE : View.GONE);
                }
                return;
            }
        }
    }
}
