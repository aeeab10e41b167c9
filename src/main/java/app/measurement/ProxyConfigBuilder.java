package app.measurement;

public final class ProxyConfigBuilder extends GeneratedMessageBuilder<LimitsMessage, ProxyConfigBuilder> {
    public ProxyConfigBuilder(int mode) {
        // Mode 1 starts from the secondary message's default instance.
        super(mode != 1 ? LimitsMessage.getDefaultInstance() : SecondaryMessage.defaultInstance());
    }
}
