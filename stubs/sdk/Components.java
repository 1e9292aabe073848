// Stand-ins for the ads SDK's component base, modules and helpers the sdk fragments call.
package sdk;

import app.core.PendingResult;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

abstract class ComponentBase {
    abstract Store getStore();
    abstract UiState getUiState();
    abstract Engine buildEngine();
}

interface EventCallback { void onEvent(Object event, Map params); }

interface ErrorRecovery { PendingResult recover(Object error); }

interface SupportCheck { boolean isSupported(int type); }

abstract class EventGate {
    Executor executor;

    static boolean accepts(EventGate gate, Map event) { return gate.accepts(event); }

    abstract boolean accepts(Map event);
}

final class AppSetIdSignalSource {
    ErrorReporter errorReporter;

    interface ErrorReporter { void reportException(String signal, Exception error); }
}

final class PendingResults {
    static PendingResult completed(Object value) { return new PendingResult(value); }
}

final class SettingsModule {
    Settings settings;

    static final class Settings { Object level; }
}

final class ExecutorPool {
    static final PooledExecutor main = new PooledExecutor(), background = new PooledExecutor();
}

final class AppConfig {
    InstanceProvider adapterProvider, adapterRegistryProvider, bodyEntryProvider,
        bodyFourthEntryProvider, bodySecondEntryProvider, bodySecondSetProvider, bodySetProvider,
        bodyThirdEntryProvider, bodyThirdSetProvider, contextSource, deviceInfo, emitterSetProvider,
        flowSetProvider, headerSetProvider, idProvider, keySetProvider, labelEntryProvider,
        labelExtraEntryProvider, labelExtraSetProvider, labelSetProvider, monitorProvider,
        pathSetProvider, pipelineEntryProvider, pipelineExtraEntryProvider,
        pipelineExtraSetProvider, pipelineSetProvider, policyProvider, resolverSetProvider,
        routerExtraSetProvider, routerSetProvider, sessionExtraProvider, sessionInputProvider,
        sourceSetProvider, stateSetProvider, storageKeyProvider, timerEntryProvider,
        timerExtraSetProvider, timerSetProvider, versionProvider;
    Base base;

    static final class Base { Logger logger; Set defaultListeners; }
}

abstract class Clock {
    abstract int ticks();
}

final class ModuleConfig {
    InstanceProvider cacheStoreProvider, consentProvider, dispatchOptionsProvider, errorHandler,
        executorProvider, flagsProvider, identityProvider, metricsSinkProvider, reporter,
        schedulerProvider, sessionSource, stateSource, storageOptionsProvider, threads,
        timeProvider;
    ContextProvider contextProvider;
}

abstract class RequestContext {
    RequestSettings settings;
    RequestSpec spec;
    String tag;

    abstract RequestParams params();
}

abstract class SettingsHolder {
    EventExecutor executor;
    Watcher watcher;

    abstract Set listenersFor(MapperState state);
}
