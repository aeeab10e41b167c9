package logging;

/**
 * Builds the log line of an inlined logging call from its flattened arguments: the value before
 * the separator, the separator, then the throwable's message.
 */
public final class LogArguments {
    private LogArguments() {
    }

    public static String prepare(Throwable throwable, String throwableName, String tag, String tagName,
                                 Throwable value, String valueName, Object prefix, char separator) {
        return String.valueOf(prefix) + separator + throwable.getMessage();
    }
}
