package b1;

/** The step of a data class hashCode(): adds the text's hash and multiplies. */
public final class HashCodeHelper {
    private HashCodeHelper() {
    }

    public static int combine(String text, int hash, int multiplier) {
        return (hash + text.hashCode()) * multiplier;
    }
}
