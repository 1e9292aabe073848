package app.core;

import sdk.InstanceProvider;

public final class SingletonProvider implements InstanceProvider {
   public static final Object UNSET = new Object();
   public volatile Object instance = SingletonProvider.UNSET;
   public volatile InstanceProvider provider;

   /**
    * Providers that already memoize are returned as they are, so wrapping twice adds no layer.
    */
   public static InstanceProvider wrapProvider(InstanceProvider provider) {
      if (!(provider instanceof SingletonProvider) && !(provider instanceof CachedProvider)) {
         return new SingletonProvider(provider);
      }
      return provider;
   }

   // Computes the value once, then drops the delegate. Callers that meet it unset wait on the
   // lock, so only the first of them asks the delegate.
   @Override
   public final Object get() {
      Object value = this.instance;
      // The UNSET sentinel, not null, marks "not computed", so a null result is cached too.
      if (value == UNSET) {
         synchronized (this) {
            InstanceProvider delegate = this.provider;
            if (delegate == null) {
               // The delegate is cleared only after instance is written, so reaching this branch
               // means the value is already stored.
               value = this.instance;
            } else {
               value = delegate.get();
               this.instance = value;
               // Dropping the delegate lets it be collected once the value is held.
               this.provider = null;
            }
         }
      }

      return value;
   }

   public SingletonProvider(InstanceProvider delegate) {
      this.provider = delegate;
   }
}
