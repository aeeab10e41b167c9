package e;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/** androidx Navigation.findNavController under the shrunk name the code calls. */
public final class a_2 {
    private a_2() {
    }

    public static NavController a(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
