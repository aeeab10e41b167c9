package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for androidx.databinding:viewbinding's ViewBindings, which no registry here serves:
 * the one call that the hand-written bindings' callers make.
 */
public final class ViewBindings {
    private ViewBindings() {}

    /** The first descendant of rootView (rootView itself excluded) with the given id, or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
