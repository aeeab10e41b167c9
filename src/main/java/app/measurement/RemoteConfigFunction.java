/*
 * Function value for remote config lookups, with two roles set by the constructor used. Mode 1 is
 * the internal.remoteConfig container, whose getValue property is a mode-0 instance sharing the
 * same remoteConfig. Mode 0 performs the lookup.
 */
package app.measurement;

import java.util.List;
import java.util.Map;
import runtime.Scope;
import support.ArgumentChecks;

/** Exposes remote config values through {@code internal.remoteConfig.getValue}. */
public final class RemoteConfigFunction extends FunctionValue {
    public final int mode;
    public final androidx.appcompat.widget.k_2 remoteConfig;

    public RemoteConfigFunction(androidx.appcompat.widget.k_2 remoteCofig) {
        super("getValue");
        this.mode = 0;
        this.remoteConfig = remoteCofig;
    }

    @Override
    public final Value evaluate(Scope scope, List parameters) {
        switch (this.mode) {
            case 0:
                // Both arguments are evaluated, name first, even when the default ends up unused.
                ArgumentChecks.checkArgumentCount("getValue", 2, parameters);
                Value parameterName = scope.evaluate((Value) parameters.get(0));
                Value defaultValue = scope.evaluate((Value) parameters.get(1));
                String parameterNameVal = parameterName.getString();
                androidx.appcompat.widget.k_2 remoteConfig = this.remoteConfig;
                Map map = (Map) ((service.ConfigStore) remoteConfig.r).remoteConfigs.get((String) remoteConfig.q);
                // A missing map, a missing key or a null stored value each give null, so the
                // evaluated default is returned. For example, an absent name with default "x"
                // yields "x".
                String toReturn = (map == null || !map.containsKey(parameterNameVal)) ? null : (String) map.get(parameterNameVal);

                if (toReturn != null) {
                    return new StringValue(toReturn);
                }
                return defaultValue;
        }
        // The container itself, in mode 1, evaluates to undefined.
        return Value.UNDEFINED;
    }

    public RemoteConfigFunction(String serviceName, androidx.appcompat.widget.k_2 remoteCofig) {
        super("internal.remoteConfig");
        this.mode = 1;
        this.remoteConfig = remoteCofig;
        properties.put("getValue", new RemoteConfigFunction(remoteCofig));
    }
}
