package i6;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

/** Statics of navigation-fragment and viewbinding, under the name the code imports. */
public final class s_2 {
    private s_2() {
    }

    public static View h(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static NavController i(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }
}
