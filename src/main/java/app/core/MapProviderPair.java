/*
 * Builds a ProviderMaps from two map factories, calling the first and then the second factory on
 * each get.
 */
package app.core;

import sdk.InstanceProvider;

import java.util.Map;

public final class MapProviderPair implements InstanceProvider {
   public final InstanceProvider firstMapProvider;
   public final InstanceProvider secondMapProvider;

   public MapProviderPair(MapBindingFactory firstMapProvider, MapBindingFactory secondMapProvider) {
      this.firstMapProvider = firstMapProvider;
      this.secondMapProvider = secondMapProvider;
   }

   @Override
   public final Object get() {
      // The casts hold because the constructor accepts only MapBindingFactory.
      Map firstMap = ((MapBindingFactory) this.firstMapProvider).get();
      Map secondMap = ((MapBindingFactory) this.secondMapProvider).get();
      return new ProviderMaps(firstMap, secondMap);
   }
}
