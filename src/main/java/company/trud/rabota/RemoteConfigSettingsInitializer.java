package company.trud.rabota;

import checks.VersionChecker;

import kotlin.jvm.internal.Lambda;

import config.ConfigSettings;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class RemoteConfigSettingsInitializer extends Lambda implements Function1 {

    public static final RemoteConfigSettingsInitializer INSTANCE = new RemoteConfigSettingsInitializer();

    @Override
    public final Object invoke(Object obj) {
        ConfigSettings.Builder builder = (ConfigSettings.Builder) obj;
        VersionChecker.requireParam(builder, "$this$remoteConfigSettings");
        // A zero minimum interval means fetches are never held back by the time elapsed since the
        // previous fetch.
        builder.minimumFetchInterval = 0L;
        return Unit.INSTANCE;
    }

    public RemoteConfigSettingsInitializer() {
        super(1);
    }
}
