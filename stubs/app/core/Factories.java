// Stand-ins for the ads SDK's generated Dagger factories that the graphs wire.
package app.core;

import android.content.Context;
import java.util.Map;

abstract class ContextSource extends Factory {
    abstract Context context();
}

final class ContextHolder extends Factory {
    ContextHolder(AppEnvironment environment) {}

    ClockInfo clock() { return new ClockInfo(); }
}

final class ConfigHolder extends Factory {
    final AppEnvironment environment;
    AdConfig adConfig;
    RequestConfig requestConfig;
    String label;

    ConfigHolder(AppEnvironment environment) { this.environment = environment; }

    ConfigState state() { return new ConfigState(); }
}

abstract class MapBindingFactory extends Factory {
    @Override public abstract Map get();
}

final class ViewHolderFactory extends Factory {}

final class HostDelegate extends Factory { HostDelegate(Object... deps) {} }

/**
 * Each of these constructors drops its arguments, while a factory that Dagger generates keeps
 * every provider it is given and reads them in get.
 */
final class AccountFactory extends Factory { AccountFactory(Object... deps) {} }
final class AccountProviderFactory extends Factory { AccountProviderFactory(Object... deps) {} }
final class AdFactory extends Factory { AdFactory(Object... deps) {} }
final class AdapterFactory extends Factory { AdapterFactory(Object... deps) {} }
final class AdapterSetFactory extends Factory { AdapterSetFactory(Object... deps) {} }
final class AggregatorFactory extends Factory { AggregatorFactory(Object... deps) {} }
final class AnalyticsFactory extends Factory { AnalyticsFactory(Object... deps) {} }
final class AnalyticsProviderFactory extends Factory { AnalyticsProviderFactory(Object... deps) {} }
final class ApiProviderFactory extends Factory { ApiProviderFactory(Object... deps) {} }
final class AttachmentProviderFactory extends Factory { AttachmentProviderFactory(Object... deps) {} }
final class AuthFactory extends Factory { AuthFactory(Object... deps) {} }
final class AuthProviderFactory extends Factory { AuthProviderFactory(Object... deps) {} }
final class BannerFactory extends Factory { BannerFactory(Object... deps) {} }
final class BinderFactory extends Factory { BinderFactory(Object... deps) {} }
final class BindingHandleFactory extends Factory { BindingHandleFactory(Object... deps) {} }
final class BridgeFactory extends Factory { BridgeFactory(Object... deps) {} }
final class BroadcasterFactory extends Factory { BroadcasterFactory(Object... deps) {} }
final class CacheFactory extends Factory { CacheFactory(Object... deps) {} }
final class CacheLoaderFactory extends Factory { CacheLoaderFactory(Object... deps) {} }
final class CacheProviderFactory extends Factory { CacheProviderFactory(Object... deps) {} }
final class CacheStoreFactory extends Factory { CacheStoreFactory(Object... deps) {} }
final class CallbackFactory extends Factory { CallbackFactory(Object... deps) {} }
final class ChatProviderFactory extends Factory { ChatProviderFactory(Object... deps) {} }
final class ClientProviderFactory extends Factory { ClientProviderFactory(Object... deps) {} }
final class ClipFactory extends Factory { ClipFactory(Object... deps) {} }
final class ClockFactory extends Factory { ClockFactory(Object... deps) {} }
final class ClockOrDetectorFactory extends Factory { ClockOrDetectorFactory(Object... deps) {} }
final class ConfigFactory extends Factory { ConfigFactory(Object... deps) {} }
final class ConsentFactory extends Factory { ConsentFactory(Object... deps) {} }
final class ContextListFactory extends Factory { ContextListFactory(Object... deps) {} }
final class ContextProviderFactory extends Factory { ContextProviderFactory(Object... deps) {} }
final class ControllerFactory extends Factory { ControllerFactory(Object... deps) {} }
final class CookieFactory extends Factory { CookieFactory(Object... deps) {} }
final class CookieProviderFactory extends Factory { CookieProviderFactory(Object... deps) {} }
final class DataFactory extends Factory { DataFactory(Object... deps) {} }
final class DataModuleFactory extends Factory { DataModuleFactory(Object... deps) {} }
final class DatabaseProviderFactory extends Factory { DatabaseProviderFactory(Object... deps) {} }
final class DecoderFactory extends Factory { DecoderFactory(Object... deps) {} }
final class DialogFactory extends Factory { DialogFactory(Object... deps) {} }
final class DispatchQueueFactory extends Factory { DispatchQueueFactory(Object... deps) {} }
final class DispatcherLinkFactory extends Factory { DispatcherLinkFactory(Object... deps) {} }
final class DisplayFactory extends Factory { DisplayFactory(Object... deps) {} }
final class DownloadProviderFactory extends Factory { DownloadProviderFactory(Object... deps) {} }
final class DownloadSinkFactory extends Factory { DownloadSinkFactory(Object... deps) {} }
final class DownloaderRegistryFactory extends Factory { DownloaderRegistryFactory(Object... deps) {} }
final class DraftProviderFactory extends Factory { DraftProviderFactory(Object... deps) {} }
final class EncoderFactory extends Factory { EncoderFactory(Object... deps) {} }
final class EventFactory extends Factory { EventFactory(Object... deps) {} }
final class EventHubFactory extends Factory { EventHubFactory(Object... deps) {} }
final class EventProviderFactory extends Factory { EventProviderFactory(Object... deps) {} }
final class EventSourceFactory extends Factory { EventSourceFactory(Object... deps) {} }
final class ExecutorFactory extends Factory { ExecutorFactory(Object... deps) {} }
final class ExportProviderFactory extends Factory { ExportProviderFactory(Object... deps) {} }
final class FavoriteProviderFactory extends Factory { FavoriteProviderFactory(Object... deps) {} }
final class FeedProviderFactory extends Factory { FeedProviderFactory(Object... deps) {} }
final class FetchCacheFactory extends Factory { FetchCacheFactory(Object... deps) {} }
final class FetchCoordinatorFactory extends Factory { FetchCoordinatorFactory(Object... deps) {} }
final class FetchFactory extends Factory { FetchFactory(Object... deps) {} }
final class FileFactory extends Factory { FileFactory(Object... deps) {} }
final class FileReaderFactory extends Factory { FileReaderFactory(Object... deps) {} }
final class FormatFactory extends Factory { FormatFactory(Object... deps) {} }
final class FormatterFactory extends Factory { FormatterFactory(Object... deps) {} }
final class FrameMonitorFactory extends Factory { FrameMonitorFactory(Object... deps) {} }
final class HeaderFactory extends Factory { HeaderFactory(Object... deps) {} }
final class HistoryProviderFactory extends Factory { HistoryProviderFactory(Object... deps) {} }
final class HolderFactory extends Factory { HolderFactory(Object... deps) {} }
final class HostFactory extends Factory { HostFactory(Object... deps) {} }
final class ImageFactory extends Factory { ImageFactory(Object... deps) {} }
final class InboxProviderFactory extends Factory { InboxProviderFactory(Object... deps) {} }
final class InputFactory extends Factory { InputFactory(Object... deps) {} }
final class InteractorFactory extends Factory { InteractorFactory(Object... deps) {} }
final class InterceptorProviderFactory extends Factory { InterceptorProviderFactory(Object... deps) {} }
final class IoWriterFactory extends Factory { IoWriterFactory(Object... deps) {} }
final class KeyProviderFactory extends Factory { KeyProviderFactory(Object... deps) {} }
final class LanguageProviderFactory extends Factory { LanguageProviderFactory(Object... deps) {} }
final class LayoutFactory extends Factory { LayoutFactory(Object... deps) {} }
final class LinkProviderFactory extends Factory { LinkProviderFactory(Object... deps) {} }
final class ListFactory extends Factory { ListFactory(Object... deps) {} }
final class ListStoreFactory extends Factory { ListStoreFactory(Object... deps) {} }
final class ListenerFactory extends Factory { ListenerFactory(Object... deps) {} }
final class LoaderFactory extends Factory { LoaderFactory(Object... deps) {} }
final class LoaderSourceFactory extends Factory { LoaderSourceFactory(Object... deps) {} }
final class LockProviderFactory extends Factory { LockProviderFactory(Object... deps) {} }
final class LogSinkFactory extends Factory { LogSinkFactory(Object... deps) {} }
final class LoggerFactory extends Factory { LoggerFactory(Object... deps) {} }
final class LoggingFactory extends Factory { LoggingFactory(Object... deps) {} }
final class LoginProviderFactory extends Factory { LoginProviderFactory(Object... deps) {} }
final class LookupProviderFactory extends Factory { LookupProviderFactory(Object... deps) {} }
final class MapperFactory extends Factory { MapperFactory(Object... deps) {} }
final class MediaFactory extends Factory { MediaFactory(Object... deps) {} }
final class MediaFeedFactory extends Factory { MediaFeedFactory(Object... deps) {} }
final class MediaProviderFactory extends Factory { MediaProviderFactory(Object... deps) {} }
final class MentionProviderFactory extends Factory { MentionProviderFactory(Object... deps) {} }
final class MetricsFactory extends Factory { MetricsFactory(Object... deps) {} }
final class ModelFactory extends Factory { ModelFactory(Object... deps) {} }
final class MultiFactory extends Factory { MultiFactory(Object... deps) {} }
final class NavFactory extends Factory { NavFactory(Object... deps) {} }
final class NavigationFactory extends Factory { NavigationFactory(Object... deps) {} }
final class NetworkFactory extends Factory { NetworkFactory(Object... deps) {} }
final class NetworkStreamFactory extends Factory { NetworkStreamFactory(Object... deps) {} }
final class NotifierFactory extends Factory { NotifierFactory(Object... deps) {} }
final class OverlayFactory extends Factory { OverlayFactory(Object... deps) {} }
final class OverlayListFactory extends Factory { OverlayListFactory(Object... deps) {} }
final class PageIndexFactory extends Factory { PageIndexFactory(Object... deps) {} }
final class PageRepositoryFactory extends Factory { PageRepositoryFactory(Object... deps) {} }
final class PagerFactory extends Factory { PagerFactory(Object... deps) {} }
final class ParserFactory extends Factory { ParserFactory(Object... deps) {} }
final class PipelineFactory extends Factory { PipelineFactory(Object... deps) {} }
final class PipelineSourceFactory extends Factory { PipelineSourceFactory(Object... deps) {} }
final class PlaybackControllerFactory extends Factory { PlaybackControllerFactory(Object... deps) {} }
final class PlayerFactory extends Factory { PlayerFactory(Object... deps) {} }
final class PolicyFactory extends Factory { PolicyFactory(Object... deps) {} }
final class PollProviderFactory extends Factory { PollProviderFactory(Object... deps) {} }
final class PollTaskFactory extends Factory { PollTaskFactory(Object... deps) {} }
final class PreferenceFactory extends Factory { PreferenceFactory(Object... deps) {} }
final class PreferencesProviderFactory extends Factory { PreferencesProviderFactory(Object... deps) {} }
final class PresenterFactory extends Factory { PresenterFactory(Object... deps) {} }
final class PreviewFactory extends Factory { PreviewFactory(Object... deps) {} }
final class ProbeGroupFactory extends Factory { ProbeGroupFactory(Object... deps) {} }
final class PushProviderFactory extends Factory { PushProviderFactory(Object... deps) {} }
final class QueryJobFactory extends Factory { QueryJobFactory(Object... deps) {} }
final class QueueFactory extends Factory { QueueFactory(Object... deps) {} }
final class QueueRunnerFactory extends Factory { QueueRunnerFactory(Object... deps) {} }
final class RecorderFactory extends Factory { RecorderFactory(Object... deps) {} }
final class ReducerFactory extends Factory { ReducerFactory(Object... deps) {} }
final class ReminderProviderFactory extends Factory { ReminderProviderFactory(Object... deps) {} }
final class RenderFactory extends Factory { RenderFactory(Object... deps) {} }
final class RendererFactory extends Factory { RendererFactory(Object... deps) {} }
final class ReportFactory extends Factory { ReportFactory(Object... deps) {} }
final class ReportProviderFactory extends Factory { ReportProviderFactory(Object... deps) {} }
final class ReportSinkFactory extends Factory { ReportSinkFactory(Object... deps) {} }
final class ReporterFactory extends Factory { ReporterFactory(Object... deps) {} }
final class RepositoryFactory extends Factory { RepositoryFactory(Object... deps) {} }
final class RepositoryProviderFactory extends Factory { RepositoryProviderFactory(Object... deps) {} }
final class RequestFactory extends Factory { RequestFactory(Object... deps) {} }
final class ResolverFactory extends Factory { ResolverFactory(Object... deps) {} }
final class ResourceBindingFactory extends Factory { ResourceBindingFactory(Object... deps) {} }
final class ResourcesFactory extends Factory { ResourcesFactory(Object... deps) {} }
final class ResultFactory extends Factory { ResultFactory(Object... deps) {} }
final class RetrofitProviderFactory extends Factory { RetrofitProviderFactory(Object... deps) {} }
final class RetrySchedulerFactory extends Factory { RetrySchedulerFactory(Object... deps) {} }
final class RootProviderFactory extends Factory { RootProviderFactory(Object... deps) {} }
final class RouteResolverFactory extends Factory { RouteResolverFactory(Object... deps) {} }
final class RouterFactory extends Factory { RouterFactory(Object... deps) {} }
final class SchedulerFactory extends Factory { SchedulerFactory(Object... deps) {} }
final class ScopeFactory extends Factory { ScopeFactory(Object... deps) {} }
final class ScopeTokenFactory extends Factory { ScopeTokenFactory(Object... deps) {} }
final class SearchProviderFactory extends Factory { SearchProviderFactory(Object... deps) {} }
final class ServiceFactory extends Factory { ServiceFactory(Object... deps) {} }
final class SessionFactory extends Factory { SessionFactory(Object... deps) {} }
final class SessionGateFactory extends Factory { SessionGateFactory(Object... deps) {} }
final class SessionLoaderFactory extends Factory { SessionLoaderFactory(Object... deps) {} }
final class SessionManagerFactory extends Factory { SessionManagerFactory(Object... deps) {} }
final class SessionProviderFactory extends Factory { SessionProviderFactory(Object... deps) {} }
final class SessionRepoFactory extends Factory { SessionRepoFactory(Object... deps) {} }
final class SessionStateFactory extends Factory { SessionStateFactory(Object... deps) {} }
final class SessionStoreFactory extends Factory { SessionStoreFactory(Object... deps) {} }
final class SettingsFactory extends Factory { SettingsFactory(Object... deps) {} }
final class SettingsProviderFactory extends Factory { SettingsProviderFactory(Object... deps) {} }
final class ShareProviderFactory extends Factory { ShareProviderFactory(Object... deps) {} }
final class SharedPrefsFactory extends Factory { SharedPrefsFactory(Object... deps) {} }
final class SharedProviderFactory extends Factory { SharedProviderFactory(Object... deps) {} }
final class SinkFactory extends Factory { SinkFactory(Object... deps) {} }
final class SinkPipelineFactory extends Factory { SinkPipelineFactory(Object... deps) {} }
final class SlotFactory extends Factory { SlotFactory(Object... deps) {} }
final class SourceHandleFactory extends Factory { SourceHandleFactory(Object... deps) {} }
final class SourceProviderFactory extends Factory { SourceProviderFactory(Object... deps) {} }
final class StateControllerFactory extends Factory { StateControllerFactory(Object... deps) {} }
final class StateFactory extends Factory { StateFactory(Object... deps) {} }
final class StateMachineFactory extends Factory { StateMachineFactory(Object... deps) {} }
final class StatsFactory extends Factory { StatsFactory(Object... deps) {} }
final class StatusFactory extends Factory { StatusFactory(Object... deps) {} }
final class StatusSchedulerFactory extends Factory { StatusSchedulerFactory(Object... deps) {} }
final class StorageFactory extends Factory { StorageFactory(Object... deps) {} }
final class StorageProviderFactory extends Factory { StorageProviderFactory(Object... deps) {} }
final class StreamPipelineFactory extends Factory { StreamPipelineFactory(Object... deps) {} }
final class SurfaceFactory extends Factory { SurfaceFactory(Object... deps) {} }
final class SurfaceHolderFactory extends Factory { SurfaceHolderFactory(Object... deps) {} }
final class SyncProviderFactory extends Factory { SyncProviderFactory(Object... deps) {} }
final class TagProviderFactory extends Factory { TagProviderFactory(Object... deps) {} }
final class TapFactory extends Factory { TapFactory(Object... deps) {} }
final class ThemeProviderFactory extends Factory { ThemeProviderFactory(Object... deps) {} }
final class TimerFactory extends Factory { TimerFactory(Object... deps) {} }
final class TimerSourceFactory extends Factory { TimerSourceFactory(Object... deps) {} }
final class ToggleFactory extends Factory { ToggleFactory(Object... deps) {} }
final class TokenFactory extends Factory { TokenFactory(Object... deps) {} }
final class TokenSourceFactory extends Factory { TokenSourceFactory(Object... deps) {} }
final class TokenStoreFactory extends Factory { TokenStoreFactory(Object... deps) {} }
final class TrackerFactory extends Factory { TrackerFactory(Object... deps) {} }
final class TransferSchedulerFactory extends Factory { TransferSchedulerFactory(Object... deps) {} }
final class UiFactory extends Factory { UiFactory(Object... deps) {} }
final class UiStateFactory extends Factory { UiStateFactory(Object... deps) {} }
final class UpdaterFactory extends Factory { UpdaterFactory(Object... deps) {} }
final class UploaderFactory extends Factory { UploaderFactory(Object... deps) {} }
final class UserProviderFactory extends Factory { UserProviderFactory(Object... deps) {} }
final class ViewCacheFactory extends Factory { ViewCacheFactory(Object... deps) {} }
final class ViewFactory extends Factory { ViewFactory(Object... deps) {} }
final class ViewModelFactory extends Factory { ViewModelFactory(Object... deps) {} }
final class WidgetFactory extends Factory { WidgetFactory(Object... deps) {} }
final class WrapperFactory extends Factory { WrapperFactory(Object... deps) {} }
