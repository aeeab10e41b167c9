/*
 * Builds ConfigValue messages, starting from ConfigValue's shared default instance.
 */
package app.measurement;

public final class ConfigBuilder extends GeneratedMessageBuilder<ConfigValue, ConfigBuilder> {
    public ConfigBuilder(common.BuilderMarker originalMessage) {
        super(ConfigValue.getDefaultInstance());
    }

}
