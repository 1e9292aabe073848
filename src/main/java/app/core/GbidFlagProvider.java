package app.core;

/**
 * Reads the is_gbid extra again on every get. Nothing is cached.
 */
public final class GbidFlagProvider implements BindingFactory {
   public final RequestParamsModule settingsHolder;

   public GbidFlagProvider(RequestParamsModule settingsHolder) {
      this.settingsHolder = settingsHolder;
   }

   @Override
   public final Object get() {
      return this.settingsHolder.requestParams.extras.getBoolean("is_gbid");
   }
}
