// Stand-ins for the ads SDK types that the graphs only create, pass on or cast to.
package app.core;

final class AccountDefaults {}
final class AdBridge { AdBridge(Object... args) {} }
final class AdConfig {}
final class AdController { AdController(Object... args) {} }
final class AdEvents { AdEvents(Object... args) {} }
final class AdHost { AdHost(Object... args) {} }
final class AdImageStore {}
final class AdListeners {}
final class AdMonitor {}
final class AdNavigator {}
final class AdPipeline {}
final class AdPresenter {}
final class AdResolver {}
final class AdRouter { AdRouter(Object... args) {} }
final class AdScheduler {}
final class AdSessionManager {}
final class AdSettings {}
final class AdUploader {}
final class AdViewModel {}
final class AdWrapper {}
final class AdapterRegistry {}
final class Aggregator {}
final class AnalyticsTracker {}
final class AnimationManager {}
final class ApiRegistry {}
final class AppInfo {}
final class AppRuntime { AppRuntime(Object... args) {} }
final class AttachmentManager {}
final class AudioState {}
final class BannerBinding { BannerBinding(Object... args) {} }
final class Broadcaster {}
final class CacheAdapter { CacheAdapter(Object... args) {} }
final class CacheRegistry {}
final class CallbackExecutor {}
final class ClientFactory { ClientFactory(Object... args) {} }
final class ClientInfo {}
final class ClientInfoProvider { ClientInfoProvider(Object... args) {} }
final class ClientListenerFactory { ClientListenerFactory(Object... args) {} }
final class ClientPlayerFactory { ClientPlayerFactory(Object... args) {} }
final class ClientRegistry {}
final class ClientReminderFactory { ClientReminderFactory(Object... args) {} }
final class ClientSettings {}
final class ClientTagFactory { ClientTagFactory(Object... args) {} }
final class ClipItemFactory { ClipItemFactory(Object... args) {} }
final class ClockBindingFactory { ClockBindingFactory(Object... args) {} }
final class ClockInfo {}
final class ComponentContext {}
final class CompositeDisposable { CompositeDisposable(Object... args) {} }
final class ConfigAdapter { ConfigAdapter(Object... args) {} }
final class ConfigItemFactory { ConfigItemFactory(Object... args) {} }
final class ConfigModel {}
final class ConfigReaderFactory { ConfigReaderFactory(Object... args) {} }
final class ConfigSnapshot { ConfigSnapshot(Object... args) {} }
final class ConfigState {}
final class ConfigView { ConfigView(Object... args) {} }
final class ConsentItemFactory { ConsentItemFactory(Object... args) {} }
final class ContextInfo {}
final class ContextListener { ContextListener(Object... args) {} }
final class ContextModule { ContextModule(Object... args) {} }
final class ControllerAdapter { ControllerAdapter(Object... args) {} }
final class ControllerBinding { ControllerBinding(Object... args) {} }
final class ControllerObserver { ControllerObserver(Object... args) {} }
final class ControllerRegistry {}
final class ControlsFactory { ControlsFactory(Object... args) {} }
final class CookieRegistry {}
final class DataBinding { DataBinding(Object... args) {} }
final class DataModule {}
final class DataModuleSource { DataModuleSource(Object... args) {} }
final class DataViewBinding { DataViewBinding(Object... args) {} }
final class DataViewFactory { DataViewFactory(Object... args) {} }
final class DatabaseListenerFactory { DatabaseListenerFactory(Object... args) {} }
final class DefaultConfig { DefaultConfig(Object... args) {} }
final class DefaultRegistry { DefaultRegistry(Object... args) {} }
final class DeviceContextFactory { DeviceContextFactory(Object... args) {} }
final class DeviceDetails {}
final class DeviceInfoFactory { DeviceInfoFactory(Object... args) {} }
final class DeviceUploadFactory { DeviceUploadFactory(Object... args) {} }
final class DispatchQueue {}
final class DisplaySetFactory { DisplaySetFactory(Object... args) {} }
final class DisposeContainer { DisposeContainer(Object... args) {} }
final class DownloadSink {}
final class DownloaderRegistry {}
final class Encoder {}
final class EncoderBinding { EncoderBinding(Object... args) {} }
final class Engine { Engine(Object... args) {} }
final class EnvironmentAdapter { EnvironmentAdapter(Object... args) {} }
final class EnvironmentBinding { EnvironmentBinding(Object... args) {} }
final class EnvironmentDescriptor {}
final class EnvironmentInfo {}
final class EnvironmentModule { EnvironmentModule(Object... args) {} }
final class EnvironmentReader { EnvironmentReader(Object... args) {} }
final class EnvironmentSetFactory { EnvironmentSetFactory(Object... args) {} }
final class EventChannel {}
final class EventDispatcher {}
final class EventHub {}
final class EventLog {}
final class EventLogger {}
final class EventSink {}
final class ExportManager {}
final class FeatureSet { FeatureSet(Object... args) {} }
final class FeatureToggle {}
final class FeedArgs { FeedArgs(Object... args) {} }
final class FeedItemFactory { FeedItemFactory(Object... args) {} }
final class FileBinding { FileBinding(Object... args) {} }
final class FormatBinding { FormatBinding(Object... args) {} }
final class FormatterRegistry {}
final class HandlerGroup { HandlerGroup(Object... args) {} }
final class HandlerSet { HandlerSet(Object... args) {} }
final class HostAdapter {}
final class HostContextBinding { HostContextBinding(Object... args) {} }
final class HostControllerBinding { HostControllerBinding(Object... args) {} }
final class HostControllerFactory { HostControllerFactory(Object... args) {} }
final class HostEventSink { HostEventSink(Object... args) {} }
final class HostInfo {}
final class HostListener {}
final class HostListenerSet { HostListenerSet(Object... args) {} }
final class HostRequest { HostRequest(Object... args) {} }
final class HostStateSink { HostStateSink(Object... args) {} }
final class HostViewFactory { HostViewFactory(Object... args) {} }
final class HttpClient {}
final class IndexedState { IndexedState(Object... args) {} }
final class InitMarker { InitMarker(Object... args) {} }
final class Initializer { Initializer(Object... args) {} }
final class InputRegistry {}
final class InstallInfo {}
final class InterceptorRegistry {}
final class LayoutBinding { LayoutBinding(Object... args) {} }
final class LayoutInfo {}
final class LifecycleHelper { LifecycleHelper(Object... args) {} }
final class LifecycleTracker { LifecycleTracker(Object... args) {} }
final class LinkHandler {}
final class ListBinding { ListBinding(Object... args) {} }
final class ListObserver { ListObserver(Object... args) {} }
final class ListReporter { ListReporter(Object... args) {} }
final class ListStore {}
final class ListWatcher { ListWatcher(Object... args) {} }
final class ListenerAdapter {}
final class ListenerBinding { ListenerBinding(Object... args) {} }
final class ListenerEntry { ListenerEntry(Object... args) {} }
final class ListenerGroup { ListenerGroup(Object... args) {} }
final class LoaderAdapter { LoaderAdapter(Object... args) {} }
final class LoaderBinding { LoaderBinding(Object... args) {} }
final class LogListenerFactory { LogListenerFactory(Object... args) {} }
final class LogStore {}
final class LoggerBinding { LoggerBinding(Object... args) {} }
final class LookupListenerFactory { LookupListenerFactory(Object... args) {} }
final class MapperRegistry {}
final class MediaFeed {}
final class MediaRegistry {}
final class MediaService { MediaService(Object... args) {} }
final class MenuStore {}
final class MetricsReporter {}
final class ModelSetFactory { ModelSetFactory(Object... args) {} }
final class ModuleRegistry {}
final class NetworkObserver {}
final class NotifierRegistry {}
final class ObjectRegistry { ObjectRegistry(Object... args) {} }
final class OverlayItemFactory { OverlayItemFactory(Object... args) {} }
final class PagerModel {}
final class Parser {}
final class PipelineAdapter { PipelineAdapter(Object... args) {} }
final class PipelineBinding { PipelineBinding(Object... args) {} }
final class PipelineRegistry {}
final class PlaybackBinding { PlaybackBinding(Object... args) {} }
final class PlayerController {}
final class PlayerListenerFactory { PlayerListenerFactory(Object... args) {} }
final class PlayerRouteFactory { PlayerRouteFactory(Object... args) {} }
final class PlayerSetFactory { PlayerSetFactory(Object... args) {} }
final class PolicySet {}
final class PresenterState { PresenterState(Object... args) {} }
final class ProbeAdapter { ProbeAdapter(Object... args) {} }
final class ProbeBinding { ProbeBinding(Object... args) {} }
final class ProbeTask {}
final class ProviderMaps { ProviderMaps(Object... args) {} }
final class PushListenerFactory { PushListenerFactory(Object... args) {} }
final class QueryRunner {}
final class QueueSpec { QueueSpec(Object... args) {} }
final class QueueTracker {}
final class ReducerRegistry {}
final class RefreshPolicy {}
final class ReminderManager {}
final class RemoteConfigProvider {}
final class RenderSetFactory { RenderSetFactory(Object... args) {} }
final class RenderState {}
final class RendererItemFactory { RendererItemFactory(Object... args) {} }
final class RendererState { RendererState(Object... args) {} }
final class ReportSink {}
final class Reporter {}
final class Repository {}
final class RepositoryEventFactory { RepositoryEventFactory(Object... args) {} }
final class RepositoryListenerFactory { RepositoryListenerFactory(Object... args) {} }
final class RepositoryTaskFactory { RepositoryTaskFactory(Object... args) {} }
final class RepositoryUploadFactory { RepositoryUploadFactory(Object... args) {} }
final class RequestBundle { RequestBundle(Object... args) {} }
final class RequestConfig { RequestConfig(Object... args) {} }
final class RequestContext { RequestContext(Object... args) {} }
final class RequestContextProvider { RequestContextProvider(Object... args) {} }
final class RequestDescriptor { RequestDescriptor(Object... args) {} }
final class RequestHandlerFactory { RequestHandlerFactory(Object... args) {} }
final class RequestInfo {}
final class RequestInfoFactory { RequestInfoFactory(Object... args) {} }
final class RequestMetadata {}
final class RequestQueue {}
final class RequestRegistry {}
final class RequestSession { RequestSession(Object... args) {} }
final class RequestSettingsFactory { RequestSettingsFactory(Object... args) {} }
final class RequestSigner {}
final class RequestState {}
final class Resolver {}
final class ResolverBindingFactory { ResolverBindingFactory(Object... args) {} }
final class ResourceAdapter { ResourceAdapter(Object... args) {} }
final class ResourceSink {}
final class ResultSink {}
final class RootGraph {}
final class Router {}
final class ScopeHolder { ScopeHolder(Object... args) {} }
final class ScopeInspector { ScopeInspector(Object... args) {} }
final class ScopeListener {}
final class ScopePipeline { ScopePipeline(Object... args) {} }
final class ScopeToken {}
final class ScopeWorker { ScopeWorker(Object... args) {} }
final class SessionAuthFactory { SessionAuthFactory(Object... args) {} }
final class SessionBinding { SessionBinding(Object... args) {} }
final class SessionConfig {}
final class SessionDisplayBinding { SessionDisplayBinding(Object... args) {} }
final class SessionListenerBinding { SessionListenerBinding(Object... args) {} }
final class SessionListenerFactory { SessionListenerFactory(Object... args) {} }
final class SessionLoader {}
final class SessionMapperFactory { SessionMapperFactory(Object... args) {} }
final class SessionModelFactory { SessionModelFactory(Object... args) {} }
final class SessionModule {}
final class SessionParams {}
final class SessionPolicyBinding { SessionPolicyBinding(Object... args) {} }
final class SessionReporterBinding { SessionReporterBinding(Object... args) {} }
final class SessionSetFactory { SessionSetFactory(Object... args) {} }
final class SettingsAdapter { SettingsAdapter(Object... args) {} }
final class SettingsFlagProvider { SettingsFlagProvider(Object... args) {} }
final class SettingsModule { SettingsModule(Object... args) {} }
final class SettingsReader { SettingsReader(Object... args) {} }
final class SettingsValueProvider { SettingsValueProvider(Object... args) {} }
final class SignalHandler {}
final class SignalStore {}
final class StateExecutor {}
final class StateItemFactory { StateItemFactory(Object... args) {} }
final class StateSetFactory { StateSetFactory(Object... args) {} }
final class StateStore { StateStore(Object... args) {} }
final class StorageAnalyticsFactory { StorageAnalyticsFactory(Object... args) {} }
final class StorageListenerFactory { StorageListenerFactory(Object... args) {} }
final class StreamCacheManager {}
final class TaskBundle { TaskBundle(Object... args) {} }
final class TaskQueue {}
final class TimerBinding { TimerBinding(Object... args) {} }
final class TimerBindingFactory { TimerBindingFactory(Object... args) {} }
final class TimerItemFactory { TimerItemFactory(Object... args) {} }
final class TimerSource { TimerSource(Object... args) {} }
final class TrackerBinding { TrackerBinding(Object... args) {} }
final class TrackingDatabase {}
final class UiBridge { UiBridge(Object... args) {} }
final class UiHost { UiHost(Object... args) {} }
final class UiModule {}
final class UiModuleBindingFactory { UiModuleBindingFactory(Object... args) {} }
final class UiModuleExtraFactory { UiModuleExtraFactory(Object... args) {} }
final class UiModuleFactory { UiModuleFactory(Object... args) {} }
final class UiModuleRootFactory { UiModuleRootFactory(Object... args) {} }
final class UiState {}
final class UiStateRegistry {}
final class UpdaterBinding { UpdaterBinding(Object... args) {} }
final class UploadListenerFactory { UploadListenerFactory(Object... args) {} }
final class UploadRegistry {}
final class UsageInteractor { UsageInteractor(Object... args) {} }
final class UsageTracker {}
final class ValidatorRegistry {}
final class VersionConfig {}
final class VersionInfo {}
final class ViewBinder {}
final class ViewCache {}
final class ViewControls {}
final class ViewDependencies { ViewDependencies(Object... args) {} }
final class ViewFactoryBinding { ViewFactoryBinding(Object... args) {} }
final class ViewHostFactory { ViewHostFactory(Object... args) {} }
final class ViewListing {}
final class ViewParamsFactory { ViewParamsFactory(Object... args) {} }
final class ViewRenderer { ViewRenderer(Object... args) {} }
final class ViewState { ViewState(Object... args) {} }
final class ViewStateFactory { ViewStateFactory(Object... args) {} }
final class WebModel {}
final class WebViewConfig {}
final class WorkerPool {}
