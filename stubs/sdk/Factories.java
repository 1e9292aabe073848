// Stand-ins for the ads SDK's generated Dagger factories that RequestComponent wires.
package sdk;

import app.core.Factory;

/**
 * Every factory here drops its dependencies, while Dagger's generated factories keep them as
 * providers to build an instance on each get.
 */
final class AppStateFactory extends Factory { AppStateFactory(Object... deps) {} }
final class AuthFactory extends Factory { AuthFactory(Object... deps) {} }
final class BatchFactory extends Factory { BatchFactory(Object... deps) {} }
final class BridgeFactory extends Factory { BridgeFactory(Object... deps) {} }
final class CacheFactory extends Factory { CacheFactory(Object... deps) {} }
final class CompositeFactory extends Factory { CompositeFactory(Object... deps) {} }
final class ConfigFactory extends Factory { ConfigFactory(Object... deps) {} }
final class ConnectionFactory extends Factory { ConnectionFactory(Object... deps) {} }
final class DispatchFactory extends Factory { DispatchFactory(Object... deps) {} }
final class EmitterFactory extends Factory { EmitterFactory(Object... deps) {} }
final class ErrorFactory extends Factory { ErrorFactory(Object... deps) {} }
final class EventFactory extends Factory { EventFactory(Object... deps) {} }
final class ExecutorBoundFactory extends Factory { ExecutorBoundFactory(Object... deps) {} }
final class ExecutorTaskFactory extends Factory { ExecutorTaskFactory(Object... deps) {} }
final class FlowFactory extends Factory { FlowFactory(Object... deps) {} }
final class HeadFactory extends Factory { HeadFactory(Object... deps) {} }
final class HostFactory extends Factory { HostFactory(Object... deps) {} }
final class InterceptorsFactory extends Factory { InterceptorsFactory(Object... deps) {} }
final class KeyFactory extends Factory { KeyFactory(Object... deps) {} }
final class LabelFactory extends Factory { LabelFactory(Object... deps) {} }
final class LimitFactory extends Factory { LimitFactory(Object... deps) {} }
final class ListenerFactory extends Factory { ListenerFactory(Object... deps) {} }
final class LoggerFactory extends Factory { LoggerFactory(Object... deps) {} }
final class LookupFactory extends Factory { LookupFactory(Object... deps) {} }
final class MapperFactory extends Factory { MapperFactory(Object... deps) {} }
final class MetricsFactory extends Factory { MetricsFactory(Object... deps) {} }
final class NetworkFactory extends Factory { NetworkFactory(Object... deps) {} }
final class PairFactory extends Factory { PairFactory(Object... deps) {} }
final class PathFactory extends Factory { PathFactory(Object... deps) {} }
final class PipelineFactory extends Factory { PipelineFactory(Object... deps) {} }
final class QueueFactory extends Factory { QueueFactory(Object... deps) {} }
final class ReporterFactory extends Factory { ReporterFactory(Object... deps) {} }
final class RequestFactory extends Factory { RequestFactory(Object... deps) {} }
final class ResolverFactory extends Factory { ResolverFactory(Object... deps) {} }
final class ResponseFactory extends Factory { ResponseFactory(Object... deps) {} }
final class RoutingFactory extends Factory { RoutingFactory(Object... deps) {} }
final class SessionBuilderFactory extends Factory { SessionBuilderFactory(Object... deps) {} }
final class SessionStateFactory extends Factory { SessionStateFactory(Object... deps) {} }
final class SettingsFactory extends Factory { SettingsFactory(Object... deps) {} }
final class SinkFactory extends Factory { SinkFactory(Object... deps) {} }
final class SourceFactory extends Factory { SourceFactory(Object... deps) {} }
final class StateFactory extends Factory { StateFactory(Object... deps) {} }
final class StorageFactory extends Factory { StorageFactory(Object... deps) {} }
final class TagFactory extends Factory { TagFactory(Object... deps) {} }
final class TicketFactory extends Factory { TicketFactory(Object... deps) {} }
final class TimerFactory extends Factory { TimerFactory(Object... deps) {} }
final class TokenFactory extends Factory { TokenFactory(Object... deps) {} }
final class TracerFactory extends Factory { TracerFactory(Object... deps) {} }
final class UrlFactory extends Factory { UrlFactory(Object... deps) {} }
final class WorkerFactory extends Factory { WorkerFactory(Object... deps) {} }
