package navhost;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

/** androidx Navigation.findNavController under the name the code imports. */
public final class NavHostFinder {
    private NavHostFinder() {
    }

    public static NavController findNavController(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
