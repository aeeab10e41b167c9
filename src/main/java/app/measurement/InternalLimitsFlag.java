package app.measurement;

/**
 * Flag for the internal limits on internal event params.
 *
 */
public final class InternalLimitsFlag implements InternalLimitsFeature {
    public static final Flag<Boolean> internalLimitsFlag;

    static {
        FlagFactory flagFactory = new FlagFactory(FlagNamespace.of(
                        "com.google.android.gms.measurement"));
        internalLimitsFlag = flagFactory.createBoolean("measurement.validation.internal_limits_internal_event_params", false);
                flagFactory.createLong("measurement.id.validation.internal_limits_internal_event_params", 0L);
    }

    /** Returns whether the flag is enabled. */
    @Override
    public final boolean isEnabled() {
        return internalLimitsFlag.get().booleanValue();
    }
}
