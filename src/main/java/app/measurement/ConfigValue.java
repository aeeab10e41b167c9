/*
 * Message carrying a name and a timestamp with a presence bit field. Its dispatch answers the same
 * job codes as ConfigMessage, using a three-slot info array and a ConfigBuilder.
 */
package app.measurement;

public final class ConfigValue extends GeneratedMessageBase<ConfigValue, ConfigBuilder> implements MessageLike {

	@Override
	public final Object dispatch(int get, Object value, Object newBuilderM) {
		switch (get - 1) {
			case 0:
				return (byte) 1;

			case 2:
				Object[] objects = new Object[3];

				objects[0] = "";
				objects[1] = "";
				objects[2] = "";
				return new EncodedMessageInfo(DEFAULT_INSTANCE, "", objects);

			case 3:
				return new ConfigValue();

			case 4:
				return new ConfigBuilder(null);

			case 5:
				return DEFAULT_INSTANCE;

			default:
				break;
		}

		return null;
	}

	public static ConfigValue getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	private int bitField;

	private String name = "";

	private long timestamp;

	private static final ConfigValue DEFAULT_INSTANCE;

	static {
		// Created and registered under ConfigValue.class once, when the class is initialized.
		// Every default lookup in this class returns this one object.
		ConfigValue defaultInstance = new ConfigValue();

		DEFAULT_INSTANCE = defaultInstance;

		GeneratedMessageBase.registerDefaultInstance(ConfigValue.class,
				defaultInstance);
	}
}
