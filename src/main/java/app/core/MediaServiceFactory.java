/*
 * Assembles a MediaService from injected providers on each get call. Most dependencies come from a
 * provider's get, but the context and clock come from typed accessors, the version config is the
 * fixed DEFAULT, and the ad settings are read from the config holder's environment field. The
 * config and settings pass through NullGuards.require before use. The results are then passed
 * positionally to the MediaService constructor.
 */
package app.core;

import android.content.Context;
import android.view.View;

import common.NullGuards;
import sdk.InstanceProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class MediaServiceFactory implements InstanceProvider {
   public final InstanceProvider contextSource;
   public final InstanceProvider executorSource;
   public final InstanceProvider scheduledExecutorSource;
   public final InstanceProvider configHolder;
   public final InstanceProvider clockSource;
   public final InstanceProvider reportSinkSource;
   public final InstanceProvider requestQueueSource;
   public final InstanceProvider viewSource;
   public final InstanceProvider eventChannelSource;
   public final InstanceProvider appInfoSource;
   public final InstanceProvider clientSettingsSource;
   public final InstanceProvider viewHolder;
   public final InstanceProvider queueTrackerSource;

   /**
    * contextSource and configHolder are typed narrowly here because get casts them back to
    * ContextSource and ConfigHolder.
    */
   public MediaServiceFactory(ContextSource contextSource, InstanceProvider executorSource, InstanceProvider scheduledExecutorSource, ConfigHolder configHolder, InstanceProvider clockSource, InstanceProvider reportSinkSource, InstanceProvider requestQueueSource, InstanceProvider viewSource, InstanceProvider eventChannelSource, InstanceProvider appInfoSource, InstanceProvider clientSettingsSource, ViewHolderFactory viewHolder, InstanceProvider queueTrackerSource) {
      this.contextSource = contextSource;
      this.executorSource = executorSource;
      this.scheduledExecutorSource = scheduledExecutorSource;
      this.configHolder = configHolder;
      this.clockSource = clockSource;
      this.reportSinkSource = reportSinkSource;
      this.requestQueueSource = requestQueueSource;
      this.viewSource = viewSource;
      this.eventChannelSource = eventChannelSource;
      this.appInfoSource = appInfoSource;
      this.clientSettingsSource = clientSettingsSource;
      this.viewHolder = viewHolder;
      this.queueTrackerSource = queueTrackerSource;
   }

   @Override
   public final Object get() {
      Context context = ((ContextSource) this.contextSource).context();
      VersionConfig config = VersionConfigs.DEFAULT;
      // Checked before any provider is called.
      NullGuards.require(config);
      Executor executor = (Executor) this.executorSource.get();
      ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.scheduledExecutorSource.get();
      // Read from a field chain rather than through get.
      AdSettings settings = ((ConfigHolder) this.configHolder).environment.settings;
      NullGuards.require(settings);
      // Precondition: the clock provider passed in must be a ContextHolder at runtime, or this
      // cast throws ClassCastException.
      ClockInfo clock = ((ContextHolder) this.clockSource).clock();
      ReportSink reportSink = (ReportSink) this.reportSinkSource.get();
      RequestQueue requestQueue = (RequestQueue) this.requestQueueSource.get();
      View view = (View) this.viewSource.get();
      EventChannel eventChannel = (EventChannel) this.eventChannelSource.get();
      AppInfo appInfo = (AppInfo) this.appInfoSource.get();
      ClientSettings clientSettings = (ClientSettings) this.clientSettingsSource.get();
      QueueTracker queueTracker = (QueueTracker) this.queueTrackerSource.get();
      // Providers run in the order above, so any side effects of their get calls happen in that
      // order.
      return new MediaService(context, config, executor, scheduledExecutor, settings, clock, reportSink, requestQueue, view, eventChannel, appInfo, clientSettings);
   }
}
