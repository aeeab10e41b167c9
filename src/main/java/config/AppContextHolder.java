package config;

/** The Firebase entry point that the code hands to AppServiceLocator. */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }
}
