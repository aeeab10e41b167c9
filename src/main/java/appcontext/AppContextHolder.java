package appcontext;

/** The Firebase entry point that the code hands to locator.AppServiceLocator. */
public final class AppContextHolder {
    public static final AppContextHolder INSTANCE = new AppContextHolder();

    private AppContextHolder() {
    }
}
