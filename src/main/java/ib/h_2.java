package ib;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt functions with their defaults, under the names the code calls. */
public final class h_2 {
    private h_2() {
    }

    /** substringAfter(delimiter), the whole text when the delimiter is missing. */
    public static String L(String text, char delimiter, String missingDelimiterValue, int mask) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue != null ? missingDelimiterValue : text);
    }

    /** startsWith(char). */
    public static boolean J(CharSequence text, char c, boolean ignoreCase, int mask) {
        return StringsKt.startsWith(text, c, ignoreCase);
    }

    /** split(delimiters). */
    public static List<String> H(CharSequence text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
