package company.trud.rabota.services.schedule;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import app.location.sync.LocationViewModel;

/**
 * Factory whose invoke builds a new LocationViewModel on each call. Callers share it through the
 * static instance.
 */
public final class LocationServiceInit extends Lambda<LocationViewModel> implements Function0<LocationViewModel> {
    public static final LocationServiceInit instance = new LocationServiceInit();

    @Override
    public LocationViewModel invoke() {
        return new LocationViewModel();
    }

    public LocationServiceInit() {
        super(0);
    }
}
