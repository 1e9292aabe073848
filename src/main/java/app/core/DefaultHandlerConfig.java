/*
 * Message builder that starts from the default ConfigMessage instance.
 */
package app.core;

public final class DefaultHandlerConfig extends MessageBuilder {
   public DefaultHandlerConfig() {
      super(ConfigMessage.getDefaultInstance());
   }

   public DefaultHandlerConfig(int variant) {
      super(ConfigMessage.getDefaultInstance());
   }
}
