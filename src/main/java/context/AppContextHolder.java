package context;

/** The Firebase entry point that the code hands to services.AppServiceLocator. */
public final class AppContextHolder {
    public static final AppContextHolder appContext = new AppContextHolder();

    private AppContextHolder() {
    }
}
