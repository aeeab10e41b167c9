/*
 * Two static lookups: getColor turns a colour resource id into an int, and the nested
 * MetroLineDrawables.load turns a drawable id into a Drawable.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** ContextCompat's colour and drawable lookups under the names NearListFragment calls. */
public final class MetroIconResources {
    private MetroIconResources() {}

    /**
     * An id that the context's resources lack makes this throw Resources.NotFoundException.
     */
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    public static final class MetroLineDrawables {
        private MetroLineDrawables() {}

        public static Drawable load(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
