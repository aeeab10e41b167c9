package company.trud.rabota.services.schedule;

import bb.a_2;

import collections.j_2;

import app.location.sync.LocationViewModel;

/**
 * Factory whose invoke builds a new LocationViewModel on each call. Callers share it through the
 * static instance.
 */
public final class LocationServiceInit extends j_2<LocationViewModel> implements a_2<LocationViewModel> {
    public static final LocationServiceInit instance = new LocationServiceInit();

    @Override
    public LocationViewModel invoke() {
        return new LocationViewModel();
    }

    public LocationServiceInit() {
        super(0);
    }
}
