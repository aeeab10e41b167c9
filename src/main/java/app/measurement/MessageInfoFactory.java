/*
 * Asks a generated class's registered default instance to dispatch job 3, which the message
 * classes here answer with their EncodedMessageInfo.
 */
package app.measurement;

/** Singleton that resolves {@link MessageInfo} for generated message classes. */
public final class MessageInfoFactory implements MessageInfoSource {
    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final MessageInfo messageInfoFor(Class<?> clazz) {
        if (GeneratedMessageBase.class.isAssignableFrom(clazz)) {
            Class<? extends GeneratedMessageBase> generatedClass = clazz.asSubclass(GeneratedMessageBase.class);
            try {
                // dispatch(3) lands on case 2 after the minus-one shift. Any failure is rethrown
                // with the class name attached.
                return (MessageInfo) GeneratedMessageBase.defaultInstanceOf(generatedClass).dispatch(3, null, null);
            } catch (Exception e) {
                throw new RuntimeException("Unable to get message info for " + clazz.getName(), e);
            }
        }

        // Classes outside GeneratedMessageBase are rejected instead of returning null.
        throw new IllegalArgumentException("Unsupported message type: " + clazz.getName());
    }

    @Override
    public final boolean isMessageType(Class<?> clazz) {
        return GeneratedMessageBase.class.isAssignableFrom(clazz);
    }
}
