/*
 * A message builder seeded with the message type's default instance by both constructors.
 */
package app.core;

public final class EmptyMessage extends MessageBuilder {
    public EmptyMessage() {
        super(MessageType.defaultInstance());
    }

    public EmptyMessage(int n) {
        super(MessageType.defaultInstance());
    }
}
