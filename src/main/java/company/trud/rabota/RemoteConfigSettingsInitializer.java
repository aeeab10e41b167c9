package company.trud.rabota;

import checks.VersionChecker;

import collections.ArityFunction;

import config.ConfigSettings;

import functions.OneArgFunction;

import types.NoValue;

public final class RemoteConfigSettingsInitializer extends ArityFunction implements OneArgFunction {

    public static final RemoteConfigSettingsInitializer INSTANCE = new RemoteConfigSettingsInitializer();

    @Override
    public final Object invoke(Object obj) {
        ConfigSettings.Builder builder = (ConfigSettings.Builder) obj;
        VersionChecker.requireParam(builder, "$this$remoteConfigSettings");
        // A zero minimum interval means fetches are never held back by the time elapsed since the
        // previous fetch.
        builder.minimumFetchInterval = 0L;
        return NoValue.INSTANCE;
    }

    public RemoteConfigSettingsInitializer() {
        super(1);
    }
}
