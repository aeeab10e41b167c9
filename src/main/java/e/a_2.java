package e;

import android.app.Activity;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

<<<<<<< HEAD
/** Navigation.findNavController(Activity, int) under the shrunk name its callers use. */
public final class a_2 {
    private a_2() {}
=======
/** androidx Navigation.findNavController under the shrunk name the code calls. */
public final class a_2 {
    private a_2() {
    }
>>>>>>> s3

    public static NavController a(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }
}
