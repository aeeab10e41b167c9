package util;

/**
 * Version checks of the server version answers.
 */
public final class VersionUtils {
    private VersionUtils() {
    }

    /**
     * True when version is below min, compared by major and then minor number ("1.3.9" is below
     * "1.4.0", "3.0.0" is not).
     */
    public static boolean isOutdated(String min, String version) {
        String[] wanted = min.split("\\.");
        String[] given = version.split("\\.");
        for (int i = 0; i < 2; i++) {
            int a = i < wanted.length ? Integer.parseInt(wanted[i].trim()) : 0;
            int b = i < given.length ? Integer.parseInt(given[i].trim()) : 0;
            if (a != b) {
                return b < a;
            }
        }
        return false;
    }
}
