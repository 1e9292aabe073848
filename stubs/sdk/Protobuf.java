// Stand-ins for the protobuf-lite message base and its message info, as PayloadMessage names them.
package sdk;

abstract class MessageBase {
    // Nothing here looks default instances up again, so the registry is not kept.
    static void registerDefaultInstance(Class type, MessageBase instance) {}

    abstract Object dispatchMethod(int method, MessageBase other);

    // Method 5 is protobuf's NEW_BUILDER.
    Object createBuilder() { return dispatchMethod(5, null); }
}

interface Dispatchable {}

/**
 * Its arguments are dropped here, while protobuf-lite keeps them to describe the message's fields.
 */
final class RawMessageInfo { RawMessageInfo(Object... args) {} }
