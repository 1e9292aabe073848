/*
 * Session factory that passes all its dependencies unchanged to BaseSessionFactory and makes
 * session builders from sessionComponent.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class PlayerSessionFactory extends BaseSessionFactory {
   public PlayerSessionFactory(Context context, Executor videoExecutor, ComponentContext contextSource, StreamCacheManager streamCacheManager, StateExecutor stateExecutor, RemoteConfigProvider remoteConfigProvider, EventLogger logger) {
      super(context, videoExecutor, contextSource, streamCacheManager, stateExecutor, remoteConfigProvider, logger);
   }

   @Override
   public final SessionComponentBuilder createBuilder(SessionParams params, SessionModule provider) {
      // A new builder on each call, with params and module set before it is returned.
      SessionBuilder builder = sessionComponent.newSessionBuilder();
      builder.params = params;
      builder.module = provider;
      return builder;
   }
}
