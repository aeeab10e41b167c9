package a0;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat under the name the code calls. */
public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static int b(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
