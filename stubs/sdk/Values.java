// Stand-ins for the ads SDK types that RequestComponent only creates, passes on or casts to.
package sdk;

final class AdapterRegistry {}
final class AppSetIdSignal { AppSetIdSignal(Object... args) {} }
final class BatchSetFactory { BatchSetFactory(Object... args) {} }
final class BodyContextFactory { BodyContextFactory(Object... args) {} }
final class BodyEntryFactory { BodyEntryFactory(Object... args) {} }
final class BodyHandler {}
final class CacheEntryFactory { CacheEntryFactory(Object... args) {} }
final class CacheHandle {}
final class CacheKeyFactory { CacheKeyFactory(Object... args) {} }
final class CacheListenerFactory { CacheListenerFactory(Object... args) {} }
final class CacheMetrics { CacheMetrics(Object... args) {} }
final class CacheStore {}
final class ClientSinkFactory { ClientSinkFactory(Object... args) {} }
final class ContextHolder { ContextHolder(Object... args) {} }
final class ContextProvider {}
final class DefaultModule { DefaultModule(Object... args) {} }
final class Engine { Engine(Object... args) {} }
final class EngineInputs { EngineInputs(Object... args) {} }
final class EventEntryFactory { EventEntryFactory(Object... args) {} }
final class EventErrorFactory { EventErrorFactory(Object... args) {} }
final class EventExecutor {}
final class EventLabelFactory { EventLabelFactory(Object... args) {} }
final class EventTaskFactory { EventTaskFactory(Object... args) {} }
final class FlowState {}
final class HostEntryFactory { HostEntryFactory(Object... args) {} }
final class JsonParser {}
final class ListenerBinding { ListenerBinding(Object... args) {} }
final class ListenerRegistry { ListenerRegistry(Object... args) {} }
final class Logger {}
final class MapperBatchFactory { MapperBatchFactory(Object... args) {} }
final class MapperEntryFactory { MapperEntryFactory(Object... args) {} }
final class MapperLookupFactory { MapperLookupFactory(Object... args) {} }
final class MapperState {}
final class MapperTicketFactory { MapperTicketFactory(Object... args) {} }
final class MetricsSink {}
final class Monitor {}
final class Pipeline { Pipeline(Object... args) {} }
final class PooledExecutor {}
final class RequestDescriptor { RequestDescriptor(Object... args) {} }
final class RequestParams {}
final class RequestSettings {}
final class RequestSpec {}
final class RetryChannelFactory { RetryChannelFactory(Object... args) {} }
final class RetryEntryFactory { RetryEntryFactory(Object... args) {} }
final class RetryHandle {}
final class Router {}
final class RouterListeners { RouterListeners(Object... args) {} }
final class Segment {}
final class Session {}
final class SpecFactory { SpecFactory(Object... args) {} }
final class Store {}
final class TagEntryFactory { TagEntryFactory(Object... args) {} }
final class TracerEntryFactory { TracerEntryFactory(Object... args) {} }
final class TracerSinkFactory { TracerSinkFactory(Object... args) {} }
final class UiState {}
final class Watcher {}
final class WatcherFactory { WatcherFactory(Object... args) {} }
