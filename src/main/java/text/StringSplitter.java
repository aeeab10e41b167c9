package text;

import java.util.List;
import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.split as its callers call it, with the default-argument mask of split$default. */
public final class StringSplitter {
    private StringSplitter() {
    }

    public static List<String> split(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
