package company.trud.rabota;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import company.trud.rabota.ui.login.LoginActivity;

/**
 * What the screen tests share: the app's preferences, waiting for the stand-in backend's answers
 * on the main looper, and signing a seeded worker in through the login screen.
 */
public final class Screens {
    private Screens() {
    }

    public static SharedPreferences prefs() {
        return ApplicationProvider.getApplicationContext()
                .getSharedPreferences("main_preferences", Context.MODE_PRIVATE);
    }

    /** MainActivity's navigation controller. */
    public static NavController nav(Activity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    /** Runs the main looper until the condition holds (network calls run on their own threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The first view under root that shows the text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs the worker in through the login screen; returns the activity it starts next. */
    public static Intent signIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        typeCredentials(activity, phone, password);
        activity.findViewById(R.id.b_login).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Types the phone (ten digits after +7) and the password into the login screen. */
    public static void typeCredentials(LoginActivity activity, String phone, String password) {
        await(() -> activity.findViewById(R.id.et_login) != null);
        ((EditText) activity.findViewById(R.id.et_login)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(password);
        ShadowLooper.idleMainLooper();
    }
}
