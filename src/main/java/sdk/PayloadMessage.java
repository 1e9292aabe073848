/*
 * Holds one string payload with a presence bit, plus a default instance registered at class load;
 * dispatchMethod answers queries by code.
 */
package sdk;

import app.core.DefaultHandlerConfig;

public final class PayloadMessage extends MessageBase implements Dispatchable {
    private static final PayloadMessage DEFAULT_INSTANCE;
    private int bitField0 = 0;
    private String payload = "";

    static {
        PayloadMessage message = new PayloadMessage();
        DEFAULT_INSTANCE = message;
        MessageBase.registerDefaultInstance(PayloadMessage.class, message);
    }

    public static DefaultHandlerConfig newBuilder() {
        return (DefaultHandlerConfig) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dispatchMethod(int i, MessageBase messageBase) {
        // Codes are shifted by one: 1 returns byte 1, 3 the message info, 4 a new message, 5 a
        // builder config, 6 the default instance; any other code, including 2, returns null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new PayloadMessage();
            case 4:
                return new DefaultHandlerConfig(0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static PayloadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setPayload(PayloadMessage message, String str) {
        // Marks bit 0 unconditionally, whatever str holds.
        message.bitField0 |= 1;
        message.payload = str;
    }

}
