package databinding;

import android.view.View;

/** Looks up a required child view of a layout, as generated view bindings do. */
public final class Bindings {
    private Bindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
