package app.measurement;

/**
 * Flags for the android_id features of measurement.
 *
 */
public final class AndroidIdFlag implements AndroidIdFeature {
    public static final Flag<Boolean> deleteAndroidIdFeature;

    static {
        FlagFactory flagFactory = new FlagFactory(
                FlagNamespace.of("com.google.android.gms.measurement"));
        deleteAndroidIdFeature = flagFactory.createBoolean("measurement.androidId.delete_feature", true);
        flagFactory.createBoolean("measurement.log_androidId_enabled", false);
    }

    /**
     * Returns whether the delete android_id feature is enabled.
     */
    @Override
    public final boolean isEnabled() {
        return deleteAndroidIdFeature.get().booleanValue();
    }
}
