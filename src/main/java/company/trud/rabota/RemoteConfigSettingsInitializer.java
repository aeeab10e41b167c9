/*
 * Provides a single shared settings lambda for Remote Config. Given a
 * FirebaseRemoteConfigSettings.Builder, it sets the minimum fetch interval to zero seconds, so
 * fetches made under these settings are not skipped because of a recently cached result.
 */
package company.trud.rabota;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigSettingsInitializer extends Lambda implements Function1 {

    public static final RemoteConfigSettingsInitializer INSTANCE = new RemoteConfigSettingsInitializer();

    @Override
    public final Object invoke(Object obj) {
        FirebaseRemoteConfigSettings.Builder builder = (FirebaseRemoteConfigSettings.Builder) obj;
        Intrinsics.checkNotNullParameter(builder, "$this$remoteConfigSettings");
        builder.setMinimumFetchIntervalInSeconds(0L);
        return Unit.INSTANCE;
    }

    public RemoteConfigSettingsInitializer() {
        // Arity 1: invoke takes the builder as its only argument.
        super(1);
    }
}
