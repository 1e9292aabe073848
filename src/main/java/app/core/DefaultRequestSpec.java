/*
 * Message builder that starts from the default RequestMessage instance.
 */
package app.core;

public final class DefaultRequestSpec extends MessageBuilder {
   public DefaultRequestSpec() {
      super(RequestMessage.getDefaultInstance());
   }
}
