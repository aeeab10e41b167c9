package ib;

import kotlin.text.StringsKt;

/** kotlin.text.StringsKt.replace called in the shape of replace$default (the mask marks ignoreCase as defaulted). */
public final class e_2 {
    private e_2() {
    }

    public static String r(String text, String oldValue, String newValue, boolean ignoreCase, int mask) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
