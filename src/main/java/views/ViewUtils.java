/*
 * Static forwarders for Java callers. One finds a Fragment's NavController through
 * NavHostFragment. The other looks up a child view by id through ViewBindings. Both return the
 * library's result unchanged.
 */
package views;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

/** NavHostFragment.findNavController and ViewBindings.findChildViewById under the name the code imports. */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static NavController findNavController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /**
     * T is inferred at the call site, so a view of the wrong type surfaces as a ClassCastException
     * where the result is assigned, not here.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
