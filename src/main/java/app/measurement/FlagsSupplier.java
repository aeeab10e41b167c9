/*
 * Shared provider built around a single MeasurementFlagsImpl that is created with the singleton.
 * get delegates to the wrapped InstanceProvider.
 */
package app.measurement;

public final class FlagsSupplier implements Provider<MeasurementFlags> {
    public static final FlagsSupplier INSTANCE = new FlagsSupplier();
    public final Provider<MeasurementFlags> supplier = util.Providers.wrap(
            new InstanceProvider<>(new MeasurementFlagsImpl()));

    @Override
    public final MeasurementFlags get() {
        return supplier.get();
    }
}
