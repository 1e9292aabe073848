/*
 * Supplies the boolean stored under the "is_gbid" key in the held module's request-parameter
 * extras, read again on each get call.
 */
package app.core;

import sdk.InstanceProvider;

public final class GbidFlagProvider implements InstanceProvider {
   public final RequestParamsModule settingsHolder;

   public GbidFlagProvider(RequestParamsModule settingsHolder) {
      this.settingsHolder = settingsHolder;
   }

   @Override
   public final Object get() {
      return this.settingsHolder.requestParams.extras.getBoolean("is_gbid");
   }
}
