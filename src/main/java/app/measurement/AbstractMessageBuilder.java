/*
 * Empty abstract base that ties a message type and its builder type together through
 * self-referencing generics.
 */
package app.measurement;

public abstract class AbstractMessageBuilder<
        MessageType extends AbstractMessageBase<MessageType, BuilderType>,
        BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>>
        implements Cloneable, MessageLike {
    }
