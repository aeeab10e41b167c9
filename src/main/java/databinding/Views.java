package databinding;

import android.view.View;

/**
 * Lookup shared by the hand-written view bindings: a required view that the layout lacks fails
 * with its resource name, as generated bindings do.
 */
final class Views {
    private Views() {
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T require(View rootView, int id) {
        View view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
