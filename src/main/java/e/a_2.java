package e;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/** Navigation.findNavController(Activity, int) under the name its callers use. */
public final class a_2 {
    private a_2() {}

    public static NavController a(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
