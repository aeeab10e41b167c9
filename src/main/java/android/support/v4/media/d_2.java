package android.support.v4.media;

/** The start of a data class toString(): a builder holding the first text. */
public final class d_2 {
    private d_2() {
    }

    public static StringBuilder a(String start) {
        StringBuilder builder = new StringBuilder();
        builder.append(start);
        return builder;
    }
}
