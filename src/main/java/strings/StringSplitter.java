package strings;

import java.util.List;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.split under the name the code imports (the last argument is the default mask). */
public final class StringSplitter {
    private StringSplitter() {
    }

    public static List<String> split(String text, char[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, ignoreCase, limit);
    }
}
