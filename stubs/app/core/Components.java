// Stand-ins for the ads SDK's component bases and the modules and configs the graphs read.
package app.core;

import android.view.View;
import java.util.Set;
import sdk.InstanceProvider;

abstract class BaseComponent {
    abstract EventDispatcher eventDispatcher();
    abstract InterceptorRegistry clientRepository();
    abstract MediaRegistry sessionStorage();
    abstract AppRuntime buildRuntime();
    abstract TaskQueue taskQueue();
}

// HostAdComponent and AdComponent each provide a different half of these.
abstract class AdComponentBase {
    AdPresenter getPresenter() { throw new UnsupportedOperationException(); }
    AdHost createHost() { throw new UnsupportedOperationException(); }
    AdViewModel getViewModel() { throw new UnsupportedOperationException(); }
    ViewRenderer createRenderer() { throw new UnsupportedOperationException(); }
}

abstract class ServiceGraphBase {
    abstract Aggregator getAggregator();
    abstract AdapterRegistry getAdapters();
    abstract DispatchQueue getDispatchQueue();
    abstract Router getRouter();
    abstract ResultSink getResultSink();
    abstract Engine createEngine();
}

abstract class ComponentBase {}

abstract class BaseSessionFactory {
    final SessionComponent sessionComponent = new SessionComponent();

    BaseSessionFactory(Object... deps) {}

    abstract SessionComponentBuilder createBuilder(SessionParams params, SessionModule module);

    static final class SessionComponent {
        SessionBuilder newSessionBuilder() { return new SessionBuilder(); }
    }
}

class SessionComponentBuilder {}

final class SessionBuilder extends SessionComponentBuilder {
    SessionParams params;
    SessionModule module;
}

final class AdDependencies {
    InstanceProvider bannerCallbacks, clipCallbacks, clockSupplier, configCallbacks, configEntries,
        configHandlers, configItems, configListeners, configObservers, configSources,
        contextCallbacks, contextSupplier, cookieCallbacks, dataSourceSupplier, eventCallbacks,
        formatSupplier, keySupplier, labelSupplier, lifecycleCallbacks, listCallbacks,
        listItemHandlers, listObservers, overlayCallbacks, overlayHandlers, overlayItems,
        overlayObservers, pagerCallbacks, pagerHandlers, policyCallbacks, rendererCallbacks,
        rendererHandlers, rendererItems, rendererObservers, reportCallbacks, resolverSupplier,
        stateCallbacks, uiConfigSupplier, uiSettingsSupplier, usageSupplier;
    Core core;

    static final class Core { AnimationManager animationManager; Set interactors; }
}

final class AppConfig {
    InstanceProvider analyticsCollectionProvider, apiCollectionProvider, apiEntryProvider,
        apiExtraCollectionProvider, apiExtraEntryProvider, attachmentCollectionProvider,
        contextProvider, deviceInfoProvider, eventCollectionProvider, eventEntryProvider,
        eventExtraCollectionProvider, eventExtraEntryProvider, eventHandlerProvider,
        inputRegistryProvider, interceptorCollectionProvider, interceptorEntryProvider,
        interceptorExtraCollectionProvider, interceptorExtraEntryProvider, linkCollectionProvider,
        mediaCollectionProvider, playerCollectionProvider, preferencesCollectionProvider,
        reportCollectionProvider, repositoryCacheProvider, repositorySourceProvider,
        requestCollectionProvider, requestExtraCollectionProvider, requestSignerProvider,
        rootSourceProvider, searchSourceProvider, settingsSourceProvider, tagCollectionProvider,
        uploadCollectionProvider, uploadEntryProvider, uploadFourthEntryProvider,
        uploadSecondCollectionProvider, uploadSecondEntryProvider, uploadThirdCollectionProvider,
        uploadThirdEntryProvider, versionProvider;
    BaseModule baseModule;

    static final class BaseModule { EventLogger eventLogger; Set baseHandlers; }
}

abstract class AppEnvironment {
    AdSettings settings;
    ClientInfo clientInfo;
    ViewControls controls;
    EnvironmentInfo environmentInfo;
    String label, requestId, tag;
    RequestContext requestContext;
    RequestInfo requestInfo;
    ViewListing viewList;

    abstract RequestMetadata createMetadata();
    abstract EnvironmentDescriptor createDescriptor();
    abstract RequestInfo requestInfo();
}

final class AppModule {
    InstanceProvider adapterCallbacks, adapterFilters, adapterHandlers, adapterObservers,
        appContext, downloadCallbacks, downloaderCallbacks, handlerSource, installInfo,
        loaderConfig, mediaCallbacks, mediaFilters, mediaHandlers, mediaObservers, metrics,
        playbackConfig, playbackListener, probeCallbacks, queryCallbacks, queryObservers,
        queueCallbacks, renderConfig, renderState, reportCallbacks, reporter, resourceCallbacks,
        resourceConfig, resourceExtras, resourceFilters, resourceHandlers, resourceListeners,
        resourceObservers, resourceWatchers, retryCallbacks, routeCallbacks, routeFilters,
        routeHandlers, routeObservers, scopeCallbacks, sessionConfig, sessionId, settingsSource,
        viewCallbacks;
    Options options;

    static final class Options { Set extraEntries; VersionInfo versionInfo; }
}

final class ParentModule {
    InstanceProvider accountSourceProvider, applicationProvider, audioSupplier, cacheSupplier,
        configSupplier, connectivitySupplier, contentSourceProvider, cookieRegistryProvider,
        databaseConfigProvider, delaySource, eventSupplier, feedConfigProvider, keyStore, logSource,
        mentionSourceProvider, networkConfigProvider, optionsSupplier, providersSupplier,
        pushConfigProvider, queueSupplier, reportSource, repositoryConfigProvider,
        repositoryOptionsProvider, schedulerProvider, searchConfigProvider, securitySupplier,
        sessionSourceProvider, settingsSource, stateMachineSupplier, storageRootProvider,
        traceSource, userOptionsProvider;
}

final class AppScope {
    InstanceProvider backgroundExecutor, cacheConfig, configStore, contextSource, dispatcher,
        eventLogger, monitor, networkClient, pageSource, requestQueue, scheduler, sessionStore,
        storage, tokenStore, uiThread, usageTracker, viewFactory;
}

final class ModuleBindings {
    InstanceProvider adapterSetSource, bridgeFactorySource, cacheEntrySource, cacheExtraSetSource,
        cacheSetSource, controllerSetSource, deviceSource, diskExecutorSource,
        environmentEntrySource, environmentSetSource, environmentSource, eventSource,
        formatterSetSource, mapperEntrySource, mapperExtraEntrySource, mapperExtraSetSource,
        mapperSetSource, modelSetSource, moduleRegistrySource, playerTypeSource, reducerSetSource,
        rendererSource, repositoryExtraSetSource, repositorySetSource, routerSetSource,
        stateLoggerSource, storageKeySource, timeSource, uiStateEntrySource,
        uiStateExtraEntrySource, uiStateExtraSetSource, uiStateSetSource, validatorEntrySource,
        validatorLastEntrySource, validatorSecondEntrySource, validatorSecondSetSource,
        validatorSetSource, validatorThirdEntrySource, validatorThirdSetSource;
}

final class ModuleComponent {
    ObjectSource adapterSource, bannerDefaults, baseListener, cacheSource, configSource, context,
        defaultPolicySet, detectorDefaults, deviceInfo, eventsSource, extraListener, extraPolicy,
        formatInfo, hostEvents, hostPolicySet, hostUpdater, imageDefaults, labelSource, layout,
        layoutDefaults, listenerDefaults, listenerExtras, navigationDefaults, navigationExtras,
        pipelineDefaults, pipelineExtras, pipelineListener, primaryPolicy, refreshPolicy,
        renderDefaults, renderListener, renderOptions, requestOptions, resolverDefaults,
        secondaryPolicy, sessionOptions, sharedPolicySet, signalHandler, stateDefaults,
        tertiaryPolicy, toggleDefaults, uiDefaults, uiExtraListener, uiExtras, uiListener,
        uploadDefaults, wrapperDefaults;
    Extras extras;
    Module coreModule, baseModule;

    ModuleComponent(Object module) {}
    static final class Extras { Set hostListeners, policies; AdMonitor monitor; }
    static final class Module { Object instance, value; }
}

final class ParentComponent {
    InstanceProvider appInfo, application, clock, clockSource, connectivitySource, flagSource,
        handlerSource, infoSource, keySource, linkFactory, locationSource, logSource, loggerSource,
        nameSource, networkStateSource, requestDefaults, scheduler, schedulerSource, sessionSource,
        settingSource, settingsSource, sharedState, storeSource, trackerSource, valueSupplier;
    ContextSource contextSource;
    ViewHolderFactory viewHolderSource;
    ObjectSource executor;
    Module baseModule;

    static final class Module { Object instance; }
}

abstract class HostHolder {
    HostInfo info;
    View view;
    HostListener listener;
    HostAdapter adapter;

    abstract PolicySet createPolicies(EntrySet entries);
}

abstract class RequestScope {
    EventSink eventSink;
    ScopeListener listener;

    abstract Set collectHandlers(ListStore store);
}

abstract class SettingsHolder {
    MenuStore menuStore;
    WebViewConfig webViewConfig;

    abstract Set collectListeners(ClientRegistry registry);
}

final class ViewParams {
    View view, host, anchor;
    long position;
    boolean enabled, attached;
}
