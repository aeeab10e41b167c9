package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.internal.PlayServicesPresent;
import com.google.android.material.navigation.NavigationView;

import company.trud.rabota.ui.greeting.GreetingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's part, and no more: Robolectric hosts the app (App is created from the manifest),
 * the stand-in backend is started, the launcher activity (GreetingActivity) comes up, and the
 * steps of -Dsteps are taken one by one, separated by ';':
 *   type:ID=TEXT  types TEXT into the view with id ID
 *   tap:ID        clicks the view ID (or, with no such id, the nearest clickable view that holds
 *                 the text ID: a tab by its label), or the toolbar's or the drawer's menu item ID
 *   back          presses back
 *   wait          waits for the main looper and the network to settle (done after every step too)
 * After each step it prints the screen's visible texts and saves target/screens/NN-step.png; an
 * intent that leaves the app (a store or browser link) is printed as [leaves the app]. The phone
 * has Play services, as the map screens need (PlayServicesPresent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PlayServicesPresent.class,
        instrumentedPackages = "com.google.android.gms.common")
public class HostRunner {

    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private int step;
    private String leaving;

    @Test
    public void run() throws Exception {
        BackendServer.start();
        activities.push(Robolectric.buildActivity(GreetingActivity.class).setup());
        show("start");
        String steps = System.getProperty("steps", "");
        for (String s : steps.split(";")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            take(s);
            show(s);
        }
    }

    private Activity current() {
        return activities.peek().get();
    }

    private void take(String s) {
        if (s.equals("back")) {
            current().onBackPressed();
        } else if (s.startsWith("type:")) {
            String[] kv = s.substring(5).split("=", 2);
            ((EditText) find(kv[0])).setText(kv.length > 1 ? kv[1] : "");
        } else if (s.startsWith("tap:")) {
            String name = s.substring(4);
            View view = find(name);
            if (view != null) {
                view.performClick();
            } else if (!tapMenuItem(id(name))) {
                throw new IllegalArgumentException("nothing to tap with id " + name);
            }
        } else if (!s.equals("wait")) {
            throw new IllegalArgumentException("unknown step " + s);
        }
    }

    /** Lets the main looper and the requests in flight finish, then follows started and finished activities. */
    private void settle() throws InterruptedException {
        for (int quiet = 0, i = 0; quiet < 5 && i < 300; i++) {
            ShadowLooper.idleMainLooper();
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkBusy();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
        Intent next = shadowOf(current()).getNextStartedActivity();
        while (current().isFinishing() && activities.size() > 1) {
            activities.pop();
        }
        if (next != null && next.getComponent() == null) {
            leaving = next.toUri(0);
        } else if (next != null) {
            ActivityController<? extends Activity> controller = launch(next);
            activities.push(controller);
            settle();
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** OkHttp names a thread after the request while it runs one. */
    private static boolean networkBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) return true;
        }
        return false;
    }

    private int id(String name) {
        Activity a = current();
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return id != 0 ? id : a.getResources().getIdentifier(name, "id", "android");
    }

    private View find(String name) {
        int id = id(name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        View root = current().getWindow().getDecorView();
        return id != 0 ? root.findViewById(id) : withText(root, name);
    }

    /** A view without an id (the greeting's buttons, a tab) is tapped by its text: the nearest clickable view that holds it. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
            return clickable.isClickable() ? clickable : view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private boolean tapMenuItem(int id) {
        View root = current().getWindow().getDecorView();
        for (Menu menu : new Menu[] {menuOf(root, Toolbar.class), menuOf(root, NavigationView.class)}) {
            if (menu != null && menu.findItem(id) != null) {
                if (menu.performIdentifierAction(id, 0)) return true;
                if (current().onOptionsItemSelected(menu.findItem(id))) return true;
            }
        }
        return false;
    }

    private static Menu menuOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view instanceof Toolbar ? ((Toolbar) view).getMenu() : ((NavigationView) view).getMenu();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Menu menu = menuOf(group.getChildAt(i), type);
                if (menu != null) return menu;
            }
        }
        return null;
    }

    private void show(String s) throws Exception {
        settle();
        step++;
        Activity a = current();
        System.out.println("=== " + step + ". " + s + " -> " + a.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        texts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  [dialog]");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (leaving != null) System.out.println("  [leaves the app] " + leaving);
        leaving = null;
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
        save(root, String.format("%02d-%s", step, s.replaceAll("[^A-Za-z0-9_]+", "_")));
    }

    private static void texts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
                System.out.println(indent + text + (name.isEmpty() ? "" : "  (" + name + ")"));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent);
        }
    }

    private static void save(View root, String name) {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            System.out.println("  (no PNG: " + e + ")");
        }
    }
}
