package i0;

import android.widget.TextView;

import androidx.core.text.util.LinkifyCompat;

/** androidx.core.text.util.LinkifyCompat under the name the code calls. */
public final class b_2 {
    private b_2() {
    }

    public static boolean c(TextView text, int mask) {
        return LinkifyCompat.addLinks(text, mask);
    }
}
