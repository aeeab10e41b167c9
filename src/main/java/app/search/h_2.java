package app.search;

import java.util.List;
import kotlin.text.StringsKt;

/** kotlin.text.StringsKt under the member names the code calls, called in the shape of their $default forms. */
public final class h_2 {
    private h_2() {
    }

    public static List<String> H(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }

    public static boolean t(CharSequence text, CharSequence other, boolean ignoreCase, int mask) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static int z(CharSequence text, String string, int startIndex, boolean ignoreCase, int mask) {
        return StringsKt.indexOf(text, string, startIndex, ignoreCase);
    }

    public static boolean J(CharSequence text, char c, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, c, ignoreCase);
    }

    // Mask bit 2: no missingDelimiterValue was given, so the text itself is returned when the delimiter is missing.
    public static String L(String text, char delimiter, String missingDelimiterValue, int mask) {
        return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missingDelimiterValue);
    }
}
