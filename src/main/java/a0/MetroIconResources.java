package a0;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** ContextCompat's drawable lookup (and its lock) under the names ResponseViewHolder uses. */
public final class MetroIconResources {
    public static final Object lock = new Object();

    private MetroIconResources() {}

    public static final class MetroLineDrawables {
        private MetroLineDrawables() {}

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
