/*
 * Message holding a name, an enabled flag, and nested settings and limits messages, with presence
 * recorded in one bit field. Runtime code reaches it through dispatch, which maps job codes to the
 * encoded field info, new instances, builders, or the shared default instance. That default
 * instance is created once, in the static initializer.
 */
package app.measurement;

public final class ConfigMessage extends GeneratedMessageBase<ConfigMessage, ConfigMessageBuilder> implements MessageLike {

	@Override
	public final Object dispatch(int job, Object first, Object second) {
		switch (job - 1) {
		case 0:
			return (byte) 1;

		case 2:
			Object[] objects = new Object[5];

			objects[0] = "";
			objects[1] = "";
			objects[2] = "";
			objects[3] = "";
			objects[4] = "";
			return new EncodedMessageInfo(DEFAULT_INSTANCE, "", objects);

		case 3:
			return new ConfigMessage();

		case 4:
			return new ConfigMessageBuilder(null);

		case 5:
			return DEFAULT_INSTANCE;

		default:
			break;
		}

		return null;
	}

	public static ConfigMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static ConfigMessage defaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/**
	 * Presence bits are 1 for enabled, 2 for limits, 4 for settings and 8 for name. For example,
	 * setName on a fresh message leaves the field at 8, so only hasName is true.
	 */
	private int bitField;

	private String name = "";

	private boolean enabled;

	private SettingsMessage settings;

	private LimitsMessage limits;

	public final boolean hasName() {
		return (bitField & 8) != 0;
	}

	public final String getName() {
		return name;
	}

	public static void setName(ConfigMessage config, String value) {
		config.bitField |= 8;
		config.name = value;
	}

	public final boolean hasEnabled() {
		return (bitField & 1) != 0;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final boolean hasSettings() {
		return (bitField & 4) != 0;
	}

	/**
	 * Returns the settings, or the default instance when unset.
	 */
	public final SettingsMessage getSettings() {
		SettingsMessage toReturn = settings;

		if (toReturn == null)
			toReturn = SettingsMessage.defaultInstance();

		return toReturn;
	}

	public final boolean hasLimit() {
		return (bitField & 2) != 0;
	}

	/**
	 * Returns the limits, or the default instance when unset.
	 */
	public final LimitsMessage getLimits() {
		LimitsMessage toReturn = limits;

		if (toReturn == null)
			toReturn = LimitsMessage.defaultInstance();

		return toReturn;
	}

	private static final ConfigMessage DEFAULT_INSTANCE;

	static {
		ConfigMessage defaultInstance = new ConfigMessage();

		DEFAULT_INSTANCE = defaultInstance;

		GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class,
				defaultInstance);
	}
}
