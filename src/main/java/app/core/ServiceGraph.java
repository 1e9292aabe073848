/*
 * Wires a dependency graph for one app scope, app module, environment and request scope. The
 * constructor sets each InstanceProvider field from ProviderFactory.cached around a factory that
 * takes providers created earlier, so assignment order follows dependency order. Many providers
 * are built over a ProviderSet that pairs a source list with a target list, mixing appModule
 * collections with bindings made here. Getters resolve one provider and cast its result, while
 * createTaskBundle and createEngine resolve many at once to assemble composite objects.
 */
package app.core;

import android.content.Context;

import common.Checks;
import common.Clocks;
import common.ListFactory;
import options.PipelineOptions;
import sdk.InstanceProvider;
import shared.Factories;
import support.ValueHolder;

import java.util.List;
import java.util.Set;

public final class ServiceGraph extends ServiceGraphBase {

    /**
     * Providers and settings from appScope and appModule are handed straight to the factories
     * below and read by createEngine; no field of this graph copies them.
     */
    public final AppScope appScope;
    public final AppModule appModule;
    public final ObjectRegistry registry;
    
    /**
     * The environment given to the constructor; createEngine reads environmentInfo, requestInfo
     * and label from it and calls createDescriptor, while the constructor wraps it in
     * ContextModule, EnvironmentReader and EnvironmentAdapter.
     */
    public final AppEnvironment contextHolder;
    /**
     * Request-level scope; createEngine takes eventSink, listener and collectHandlers from it, and
     * the constructor passes it to ScopePipeline, ScopeWorker and many per-scope bindings.
     */
    public final RequestScope requestScope;
    
    
    /**
     * Built once from the environment and passed to most factories, so they all share this one
     * module instance.
     */
    public final ContextModule contextModule;
    /**
     * Each InstanceProvider field is assigned exactly once in the constructor; a final field read
     * before its assignment does not compile, which keeps the wiring order honest.
     */
    public final InstanceProvider cacheStore;
    public final InstanceProvider pageRepository;
    public final InstanceProvider pageIndex;
    public final InstanceProvider contextProvider;
    public final InstanceProvider resourceBinding;
    public final InstanceProvider sessionState;
    public final InstanceProvider dispatcherLink;
    public final InstanceProvider transferScheduler;
    public final InstanceProvider streamPipeline;
    public final InstanceProvider queryRunner;
    public final InstanceProvider parserFactory;
    public final InstanceProvider decoderSource;
    public final InstanceProvider fetchCoordinator;
    public final InstanceProvider playbackController;
    public final InstanceProvider surfaceHolder;
    public final InstanceProvider renderer;
    public final InstanceProvider stateMachine;
    public final InstanceProvider tracker;
    public final InstanceProvider pollTask;
    public final InstanceProvider viewModel;
    public final InstanceProvider eventSource;
    public final InstanceProvider cacheLoader;
    public final InstanceProvider routeResolver;
    public final InstanceProvider listStore;
    public final InstanceProvider sessionLoader;
    public final InstanceProvider mediaSource;
    public final InstanceProvider ioWriter;
    public final InstanceProvider logSink;
    public final InstanceProvider adapterSet;
    public final InstanceProvider updater;
    public final InstanceProvider retryScheduler;
    public final InstanceProvider fileReader;
    public final InstanceProvider scopeToken;
    public final InstanceProvider storageFactory;
    public final InstanceProvider resourceSink;
    public final InstanceProvider encoderSource;
    public final InstanceProvider sourceFactory;
    public final InstanceProvider sourceHandle;
    public final InstanceProvider downloadSink;
    public final InstanceProvider downloaderRegistry;
    public final InstanceProvider networkStream;
    public final InstanceProvider eventHub;
    public final InstanceProvider lockFactory;
    public final InstanceProvider probeTask;
    public final InstanceProvider fetchCache;
    public final InstanceProvider queueRunner;
    public final InstanceProvider timerSource;
    public final InstanceProvider jobSource;
    public final InstanceProvider resultSink;
    public final InstanceProvider pipelineSource;
    public final InstanceProvider dispatchQueue;
    public final InstanceProvider frameMonitor;
    public final InstanceProvider reportSink;
    public final InstanceProvider tokenSource;
    public final InstanceProvider bindingHandle;
    public final InstanceProvider probeGroup;
    public final InstanceProvider aggregator;
    public final InstanceProvider broadcaster;

    /**
     * Getters call get() on each request and cast the result, so a provider yielding another type
     * fails with ClassCastException here, not at construction.
     */
    @Override
    public final Aggregator getAggregator() {
        return (Aggregator) this.aggregator.get();
    }

    @Override
    public final AdapterRegistry getAdapters() {
        return (AdapterRegistry) this.adapterSet.get();
    }

    public final Broadcaster getBroadcaster() {
        return (Broadcaster) this.broadcaster.get();
    }

    @Override
    public final DispatchQueue getDispatchQueue() {
        return (DispatchQueue) this.dispatchQueue.get();
    }

    public final QueryRunner getQueryRunner() {
        return (QueryRunner) this.queryRunner.get();
    }

    @Override
    public final Router getRouter() {
        return (Router) this.routeResolver.get();
    }

    @Override
    public final ResultSink getResultSink() {
        return (ResultSink) this.resultSink.get();
    }

    public final MediaFeed getMediaSource() {
        return (MediaFeed) this.mediaSource.get();
    }

    public final DownloadSink getDownloadSink() {
        return (DownloadSink) this.downloadSink.get();
    }

    /**
     * Resolves the same eleven dependencies, in the same order, that the constructor gives
     * BroadcasterFactory, but here each is pulled from its provider at call time.
     */
    public final TaskBundle createTaskBundle() {
        return new TaskBundle((AdapterRegistry) this.adapterSet.get(), (ScopeToken) this.scopeToken.get(), (Router) this.routeResolver.get(), (MediaFeed) this.mediaSource.get(), (ResourceSink) this.resourceSink.get(), (TaskQueue) this.queueRunner.get(), (RenderState) this.appModule.renderState.get(), (DownloaderRegistry) this.downloaderRegistry.get(), (DownloadSink) this.downloadSink.get(), (DispatchQueue) this.dispatchQueue.get(), (EventHub) this.eventHub.get());
    }

    @Override
    public final Engine createEngine() {
        // Each value read from contextHolder, from requestScope.listener, from the handler set or
        // from TaskRunners.primary goes through Checks.requireValue before use; eventSink, label
        // and TaskRunners.secondary do not.
        EnvironmentInfo environmentInfo = this.contextHolder.environmentInfo;
        Checks.requireValue(environmentInfo);
        RequestInfo requestInfo = this.contextHolder.requestInfo;
        Checks.requireValue(requestInfo);
        // The same QueryRunner and ResourceSink types the getters expose are resolved again here
        // for the request bundle.
        QueryRunner runner = (QueryRunner) this.queryRunner.get();
        ResourceSink sink = (ResourceSink) this.resourceSink.get();
        VersionInfo versionInfo = this.appModule.options.versionInfo;
        RequestInfo contextRequestInfo = this.contextHolder.requestInfo;
        Checks.requireValue(contextRequestInfo);
        String label = this.contextHolder.label;
        Reporter reporter = (Reporter) this.appModule.reporter.get();
        EnvironmentDescriptor descriptor = this.contextHolder.createDescriptor();
        String sessionId = (String) this.appModule.sessionId.get();
        // Built from a second read of requestInfo plus label, the app module reporter, a
        // descriptor created for this call and the session id.
        RequestContext requestContext = new RequestContext(contextRequestInfo, label, reporter, descriptor, sessionId);
        Parser parser = (Parser) this.parserFactory.get();
        // Listener set: the app module's extra entries first, then metrics bound to
        // TaskRunners.primary.
        FrozenSetBuilder listenerBuilder = new FrozenSetBuilder(2);
        listenerBuilder.addAll(this.appModule.options.extraEntries);
        MetricsReporter metrics = (MetricsReporter) this.appModule.metrics.get();
        TaskRunner primary = TaskRunners.primary;
        Checks.requireValue(primary);
        listenerBuilder.add(new ListenerBinding(metrics, primary));
        FrozenSet listeners = listenerBuilder.build();
        ListenerGroup listenerGroup = new ListenerGroup(listeners);
        RequestBundle bundle = new RequestBundle(environmentInfo, requestInfo, runner, sink, versionInfo, requestContext, parser, listenerGroup);
        // The app context and the scope's event sink and listener go to Engine directly rather
        // than through the bundle.
        Context context = (Context) this.appModule.appContext.get();
        RequestScope requestScope = this.requestScope;
        EventSink eventSink = requestScope.eventSink;
        ScopeListener listener = requestScope.listener;
        Checks.requireValue(listener);
        // Handler set: whatever requestScope collects for the current list store, then the session
        // loader and the probe task, both bound to TaskRunners.secondary.
        FrozenSetBuilder handlerBuilder = new FrozenSetBuilder(3);
        Set handlers = this.requestScope.collectHandlers((ListStore) this.listStore.get());
        Checks.requireValue(handlers);
        handlerBuilder.addAll(handlers);
        SessionLoader loader = (SessionLoader) this.sessionLoader.get();
        TaskRunner secondary = TaskRunners.secondary;
        handlerBuilder.add(new ListenerBinding(loader, secondary));
        ProbeTask probe = (ProbeTask) this.probeTask.get();
        handlerBuilder.add(new ListenerBinding(probe, secondary));
        FrozenSet handlerSet = handlerBuilder.build();
        HandlerGroup handlerGroup = new HandlerGroup(handlerSet);
        TaskQueue taskQueue = (TaskQueue) this.queueRunner.get();
        SessionConfig sessionConfig = (SessionConfig) this.appModule.sessionConfig.get();
        Encoder encoder = (Encoder) this.encoderSource.get();
        // requestInfo is read from contextHolder a third time; Engine gets this value apart from
        // the copies inside bundle and requestContext.
        RequestInfo engineRequestInfo = this.contextHolder.requestInfo;
        Checks.requireValue(engineRequestInfo);
        EventLogger eventLogger = (EventLogger) this.appScope.eventLogger.get();
        InstallInfo installInfo = (InstallInfo) this.appModule.installInfo.get();
        // The task queue here is the queueRunner provider, also used by createTaskBundle and
        // BroadcasterFactory.
        return new Engine(bundle, context, eventSink, listener, handlerGroup, taskQueue, sessionConfig, encoder, engineRequestInfo, eventLogger, installInfo);
    }

    public ServiceGraph(AppScope appScope, AppModule appModule, AppEnvironment environment, RequestScope scope) {
        // Plain values are stored first because the factories below read these fields.
        this.appScope = appScope;
        this.appModule = appModule;
        // One ObjectRegistry per graph, shared by pageRepository, storageFactory and
        // encoderBinding.
        this.registry = new ObjectRegistry();
        // Used only by pipelineBinding further down.
        PipelineOptions options = new PipelineOptions();
        this.contextHolder = environment;
        this.requestScope = scope;
        new DefaultConfig();
        new ValueHolder(null);
        // Must exist before any factory, since cacheStore and most later factories take it.
        this.contextModule = new ContextModule(environment);


        // Created first because pageRepository and storageFactory both take it.
        this.cacheStore = ProviderFactory.cached(new CacheStoreFactory(appModule.appContext, this.contextModule, appScope.cacheConfig, 0));
        this.pageRepository = ProviderFactory.cached(new PageRepositoryFactory(this.registry, this.cacheStore, 1));
        this.pageIndex = ProviderFactory.cached(new PageIndexFactory(appScope.pageSource, 0));
        // Passed on to resourceBinding, streamPipeline, eventSource, sourceHandle and
        // frameMonitor.
        this.contextProvider = ProviderFactory.cached(new ContextProviderFactory(0, this.contextModule));
        this.resourceBinding = ProviderFactory.cached(new ResourceBindingFactory(this.contextModule, appScope.scheduler, this.contextProvider, appModule.resourceConfig, 0));

        // sessionState and dispatcherLink both build on resourceBinding, and transferScheduler
        // needs them both.
        this.sessionState = ProviderFactory.cached(new SessionStateFactory(appScope.contextSource, this.resourceBinding, 0));
        this.dispatcherLink = ProviderFactory.cached(new DispatcherLinkFactory(this.resourceBinding, this.pageIndex));


        // Central dependency of streamPipeline, eventSource, sourceHandle, frameMonitor and the
        // aggregator.
        this.transferScheduler = ProviderFactory.cached(new TransferSchedulerFactory(this.pageIndex, this.sessionState, appScope.dispatcher, this.dispatcherLink, appScope.monitor, 0));
        // A single Clocks.DEFAULT shared by every clock-taking factory and binding in this
        // constructor.
        Clock clock = Clocks.DEFAULT;
        this.streamPipeline = ProviderFactory.cached(new StreamPipelineFactory(this.transferScheduler, clock, this.contextProvider, 0));


        // One ScopePipeline over the request scope, reused by PipelineAdapter, the playback
        // controller factory and the cache loader factory.
        ScopePipeline pipeline = new ScopePipeline(this.requestScope);
        PipelineBinding pipelineBinding = new PipelineBinding(options, new PipelineAdapter(pipeline), 1);

        // Capacities match the entries added: sources end as pageRepository, pipelineBinding (2)
        // and targets as queryCallbacks, queryObservers, streamPipeline (3); the interleaved add
        // calls do not change each list's own order.
        List sources = ListFactory.withCapacity(2);
        List targets = ListFactory.withCapacity(3);
        targets.add(appModule.queryCallbacks);
        targets.add(appModule.queryObservers);
        sources.add(this.pageRepository);
        targets.add(this.streamPipeline);
        sources.add(pipelineBinding);
        ProviderSet queueSpec = new ProviderSet(sources, targets);
        // Later read by timerSource, getQueryRunner and createEngine.
        this.queryRunner = ProviderFactory.cached(new QueryJobFactory(queueSpec, 0));


        // Wraps the shared Factories.parser; decoderSource, tracker, pollTask, logSink,
        // fileReader, sourceFactory and lockFactory all take this provider, and createEngine
        // resolves it directly.
        this.parserFactory = ProviderFactory.cached(Factories.parser);

        // Becomes one of the media feed sources.
        this.decoderSource = ProviderFactory.cached(new DecoderFactory(this.parserFactory, appScope.dispatcher, 0));


        // One reader shared by playbackController, surfaceHolder and renderer; fetchCoordinator
        // gets its own EnvironmentAdapter instead.
        EnvironmentReader environmentReader = new EnvironmentReader(environment);
        this.fetchCoordinator = ProviderFactory.cached(new FetchCoordinatorFactory(appScope.networkClient, appScope.requestQueue, this.contextModule, new EnvironmentAdapter(environment), appModule.handlerSource));


        // Must precede the five wrappers built on it: controllerBinding, playHelper,
        // controllerObserver, controllerAdapter and controllerLoader.
        this.playbackController = ProviderFactory.cached(new PlaybackControllerFactory(
                appScope.contextSource,
                appScope.dispatcher,
                appScope.backgroundExecutor,
                environmentReader,
                this.contextModule,
                appModule.playbackConfig,
                this.fetchCoordinator,
                new ScopeWorker(1, this.requestScope),
                pipeline,
                appScope.configStore,
                appModule.playbackListener,
                appScope.usageTracker,
                appModule.handlerSource
        ));

        // Added to the media feed sources.
        ControllerBinding controllerBinding = new ControllerBinding(this.playbackController, 1);

        // surfaceHolder and renderer travel as a pair, with the clock between them, into
        // stateMachine, ioWriter, networkStream and fetchCache.
        this.surfaceHolder = ProviderFactory.cached(new SurfaceHolderFactory(appScope.contextSource, appScope.viewFactory, appScope.uiThread, environmentReader, this.contextModule, appScope.networkClient));
        this.renderer = ProviderFactory.cached(new RendererFactory(appScope.contextSource, appScope.viewFactory, environmentReader, this.contextModule, appScope.networkClient, appScope.storage, appModule.renderConfig));
        this.stateMachine = ProviderFactory.cached(new StateMachineFactory(this.surfaceHolder, clock, this.renderer, 1));
        this.tracker = ProviderFactory.cached(new TrackerFactory(this.parserFactory, appScope.dispatcher, 0));
        this.pollTask = ProviderFactory.cached(new PollTaskFactory(this.parserFactory, appScope.dispatcher, 2));

        // One source (pollTask) and one target (viewCallbacks) for the view model.
        List viewSources = ListFactory.withCapacity(1);
        List viewTargets = ListFactory.withCapacity(1);
        viewTargets.add(appModule.viewCallbacks);
        viewSources.add(this.pollTask);
        this.viewModel = ProviderFactory.cached(new ViewModelFactory(new ProviderSet(viewSources, viewTargets), this.contextModule, 0));
        // viewPoller and playHelper end up among the route sources, and eventSource among the
        // route targets.
        PollTaskFactory viewPoller = new PollTaskFactory(this.viewModel, clock, 1);
        PlaybackBinding playHelper = new PlaybackBinding(this.playbackController, clock, 1);
        this.eventSource = ProviderFactory.cached(new EventSourceFactory(this.transferScheduler, this.contextProvider));

        // Reused by the LoaderBinding, LoaderAdapter and CacheAdapter built below.
        this.cacheLoader = ProviderFactory.cached(new CacheLoaderFactory(appScope.contextSource, pipeline, this.contextModule, appScope.scheduler, appModule.loaderConfig));


        LoaderBinding loader = new LoaderBinding(requestScope, this.cacheLoader, 0);
        // Sources: routeHandlers, routeFilters, stateMachine, tracker, viewPoller, playHelper,
        // loader (7); targets: routeCallbacks, routeObservers, eventSource (3).
        List routeSources = ListFactory.withCapacity(7);
        List routeTargets = ListFactory.withCapacity(3);
        routeSources.add(appModule.routeHandlers);
        routeSources.add(appModule.routeFilters);
        routeTargets.add(appModule.routeCallbacks);
        routeTargets.add(appModule.routeObservers);
        routeSources.add(this.stateMachine);
        routeSources.add(this.tracker);
        routeSources.add(viewPoller);
        routeSources.add(playHelper);
        routeTargets.add(this.eventSource);
        routeSources.add(loader);
        // Read later by listStore, getRouter, createTaskBundle and BroadcasterFactory.
        this.routeResolver = ProviderFactory.cached(new RouteResolverFactory(new ProviderSet(routeSources, routeTargets), 2));
        // Must follow routeResolver; listLoader, listObserver, listWatcher and listHelper wrap it,
        // and createEngine passes it to collectHandlers.
        this.listStore = ProviderFactory.cached(new ListStoreFactory(this.routeResolver, this.contextModule, appScope.backgroundExecutor));
        ListBinding listLoader = new ListBinding(requestScope, this.listStore, 0);
        // Wrapped below as nextLoader for the media feed and resolved directly by createEngine.
        this.sessionLoader = ProviderFactory.cached(new SessionLoaderFactory(new SettingsReader(appScope.contextSource, appModule.settingsSource), appScope.contextSource, appScope.sessionStore, new ScopeInspector(requestScope), appModule.loaderConfig, 0));
        SessionBinding nextLoader = new SessionBinding(requestScope, this.sessionLoader);
        // Sources: mediaHandlers, mediaFilters, decoderSource, controllerBinding, nextLoader (5);
        // targets: mediaCallbacks, mediaObservers, listLoader (3).
        List loadSources = ListFactory.withCapacity(5);
        List loadTargets = ListFactory.withCapacity(3);
        loadSources.add(appModule.mediaHandlers);
        loadTargets.add(appModule.mediaCallbacks);
        loadTargets.add(appModule.mediaObservers);
        loadSources.add(appModule.mediaFilters);
        loadSources.add(this.decoderSource);
        loadSources.add(controllerBinding);
        loadTargets.add(listLoader);
        loadSources.add(nextLoader);
        // encoderSource, pipelineSource, the aggregator and the broadcaster all depend on this, so
        // it precedes them.
        this.mediaSource = ProviderFactory.cached(new MediaFeedFactory(new ProviderSet(loadSources, loadTargets), 0));
        this.ioWriter = ProviderFactory.cached(new IoWriterFactory(this.surfaceHolder, clock, this.renderer, 0));

        this.logSink = ProviderFactory.cached(new LogSinkFactory(this.parserFactory, appScope.dispatcher, 0));
        ControllerObserver controllerObserver = new ControllerObserver(this.playbackController, clock, 0);
        // Sources: adapterHandlers, adapterFilters, ioWriter, logSink, controllerObserver (5);
        // targets: adapterCallbacks, adapterObservers (2).
        List logSources = ListFactory.withCapacity(5);
        List logTargets = ListFactory.withCapacity(2);
        logSources.add(appModule.adapterHandlers);
        logSources.add(appModule.adapterFilters);
        logTargets.add(appModule.adapterCallbacks);
        logTargets.add(appModule.adapterObservers);
        logSources.add(this.ioWriter);
        logSources.add(this.logSink);
        logSources.add(controllerObserver);
        this.adapterSet = ProviderFactory.cached(new AdapterSetFactory(0, new ProviderSet(logSources, logTargets)));

        // The updater reaches retryScheduler only through updaterBinding, its single source, with
        // retryCallbacks as the single target.
        this.updater = ProviderFactory.cached(new UpdaterFactory(this.contextModule, appScope.requestQueue));

        UpdaterBinding updaterBinding = new UpdaterBinding(this.updater, clock, 0);
        List updateSources = ListFactory.withCapacity(1);
        List updateTargets = ListFactory.withCapacity(1);
        updateTargets.add(appModule.retryCallbacks);
        updateSources.add(updaterBinding);
        this.retryScheduler = ProviderFactory.cached(new RetrySchedulerFactory(1, new ProviderSet(updateSources, updateTargets)));
        this.fileReader = ProviderFactory.cached(new FileReaderFactory(this.parserFactory, appScope.dispatcher, 0));

        // One source (fileReader) and one target (scopeCallbacks).
        List readSources = ListFactory.withCapacity(1);
        List readTargets = ListFactory.withCapacity(1);
        readTargets.add(appModule.scopeCallbacks);
        readSources.add(this.fileReader);
        this.scopeToken = ProviderFactory.cached(new ScopeTokenFactory(new ProviderSet(readSources, readTargets), 1));
        // Shares registry and cacheStore with pageRepository.
        this.storageFactory = ProviderFactory.cached(new StorageProviderFactory(this.registry, this.cacheStore));
        ControllerAdapter controllerAdapter = new ControllerAdapter(this.playbackController, 0);
        LoaderAdapter loaderAdapter = new LoaderAdapter(requestScope, this.cacheLoader);


        // Takes the app context provider and the settings source, apart from the other storage
        // sources.
        ResourceAdapter resourceAdapter = new ResourceAdapter(appModule.appContext, appScope.scheduler, this.contextModule, appModule.settingsSource);
        // Sources: resourceHandlers, resourceFilters, resourceListeners, resourceExtras,
        // storageFactory, controllerAdapter, loaderAdapter, resourceAdapter (8); targets:
        // resourceCallbacks, resourceObservers, resourceWatchers (3).
        List storageSources = ListFactory.withCapacity(8);
        List storageTargets = ListFactory.withCapacity(3);
        storageSources.add(appModule.resourceHandlers);
        storageSources.add(appModule.resourceFilters);
        storageSources.add(appModule.resourceListeners);
        storageTargets.add(appModule.resourceCallbacks);
        storageTargets.add(appModule.resourceObservers);
        storageTargets.add(appModule.resourceWatchers);
        storageSources.add(appModule.resourceExtras);
        storageSources.add(this.storageFactory);
        storageSources.add(controllerAdapter);
        storageSources.add(loaderAdapter);
        storageSources.add(resourceAdapter);
        // Uses the same factory class as scopeToken, differing only in provider set and trailing
        // argument.
        this.resourceSink = ProviderFactory.cached(new ScopeTokenFactory(new ProviderSet(storageSources, storageTargets), 0));
        // Same factory class as routeResolver, but given mediaSource alone instead of a
        // ProviderSet.
        this.encoderSource = ProviderFactory.cached(new RouteResolverFactory(this.mediaSource, 1));
        EncoderBinding encoderBinding = new EncoderBinding(this.registry, this.encoderSource);
        // sourceFactory becomes a download source and sourceHandle a download target.
        this.sourceFactory = ProviderFactory.cached(new SourceProviderFactory(this.parserFactory, appScope.dispatcher, 0));
        this.sourceHandle = ProviderFactory.cached(new SourceHandleFactory(this.transferScheduler, this.contextProvider, 0));

        // Sources: encoderBinding, sourceFactory, cacheAdapter (3); targets: downloadCallbacks,
        // sourceHandle (2).
        CacheAdapter cacheAdapter = new CacheAdapter(requestScope, this.cacheLoader, 1);
        List jobSources = ListFactory.withCapacity(3);
        List jobTargets = ListFactory.withCapacity(2);
        jobTargets.add(appModule.downloadCallbacks);
        jobSources.add(encoderBinding);
        jobSources.add(this.sourceFactory);
        jobTargets.add(this.sourceHandle);
        jobSources.add(cacheAdapter);
        this.downloadSink = ProviderFactory.cached(new DownloadSinkFactory(1, new ProviderSet(jobSources, jobTargets)));
        // No sources at all; downloaderCallbacks is the only target.
        List emptySources = ListFactory.withCapacity(0);
        List downloaderTargets = ListFactory.withCapacity(1);
        downloaderTargets.add(appModule.downloaderCallbacks);
        this.downloaderRegistry = ProviderFactory.cached(new DownloaderRegistryFactory(new ProviderSet(emptySources, downloaderTargets)));

        this.networkStream = ProviderFactory.cached(new NetworkStreamFactory(this.surfaceHolder, clock, this.renderer, 0));
        // Hub pairs networkStream as its one source with listObserver as its one target.
        ListObserver listObserver = new ListObserver(requestScope, this.listStore, 1);

        List hubSources = ListFactory.withCapacity(1);
        List hubTargets = ListFactory.withCapacity(1);
        hubSources.add(this.networkStream);
        hubTargets.add(listObserver);
        this.eventHub = ProviderFactory.cached(new EventHubFactory(new ProviderSet(hubSources, hubTargets), 1));
        this.lockFactory = ProviderFactory.cached(new LockProviderFactory(this.parserFactory, appScope.dispatcher, 0));

        // Not the LoaderAdapter over cacheLoader built earlier; this one wraps the playback
        // controller and clock.
        LoaderAdapter controllerLoader = new LoaderAdapter(this.playbackController, clock, 0);
        ListWatcher listWatcher = new ListWatcher(requestScope, this.listStore, 1);
        // Built with ViewModelFactory from contextSource and handlerSource; probeBinding and
        // probeAdapter wrap it, and createEngine binds it directly.
        this.probeTask = ProviderFactory.cached(new ViewModelFactory(appScope.contextSource, appModule.handlerSource, 2));
        ProbeBinding probeBinding = new ProbeBinding(requestScope, this.probeTask, 1);
        // Sources: lockFactory, controllerLoader, probeBinding (3); targets: queueCallbacks,
        // listWatcher (2).
        List rsSources = ListFactory.withCapacity(3);
        List rsTargets = ListFactory.withCapacity(2);
        rsTargets.add(appModule.queueCallbacks);
        rsSources.add(this.lockFactory);
        rsSources.add(controllerLoader);
        rsTargets.add(listWatcher);
        rsSources.add(probeBinding);
        QueueSpec taskSpec = new QueueSpec(new ProviderSet(rsSources, rsTargets));
        this.fetchCache = ProviderFactory.cached(new FetchCacheFactory(this.surfaceHolder, clock, this.renderer, 0));
        List cacheSources = ListFactory.withCapacity(1);
        // fetchCache is the one provider placed here, with an empty list as the last argument.
        ProviderSet cacheQueue = ProviderSets.withSource(cacheSources, this.fetchCache, cacheSources, ListFactory.withCapacity(0));
        // Combines the task spec and cache queue with the shared clock and background executor.
        this.queueRunner = ProviderFactory.cached(new QueueRunnerFactory(taskSpec, cacheQueue, clock, appScope.backgroundExecutor, 0));
        // Needs queryRunner, so it can only come after that provider exists.
        this.timerSource = ProviderFactory.cached(new TimerSourceFactory(this.queryRunner));

        // timerTask is the sole target and probeAdapter the sole source of jobSource.
        TimerBinding timerTask = new TimerBinding(0, this.timerSource);
        ProbeAdapter probeAdapter = new ProbeAdapter(requestScope, this.probeTask, 1);
        List timerSources = ListFactory.withCapacity(1);
        List timerTargets = ListFactory.withCapacity(1);
        timerTargets.add(timerTask);
        timerSources.add(probeAdapter);
        this.jobSource = ProviderFactory.cached(new QueryJobFactory(new ProviderSet(timerSources, timerTargets), 1));
        // Needs both downloadSink and jobSource, hence its late position.
        this.resultSink = ProviderFactory.cached(new TrackerFactory(this.downloadSink, this.jobSource, 1));
        // One source, pipelineAdapter, and an empty target list for the dispatch queue.
        this.pipelineSource = ProviderFactory.cached(new PipelineSourceFactory(this.mediaSource, this.contextModule, 0));
        ControllerAdapter pipelineAdapter = new ControllerAdapter(this.pipelineSource);
        List dispatchSources = ListFactory.withCapacity(1);
        List dispatchTargets = ListFactory.withCapacity(0);
        dispatchSources.add(pipelineAdapter);
        this.dispatchQueue = ProviderFactory.cached(new DispatchQueueFactory(0, new ProviderSet(dispatchSources, dispatchTargets)));

        // frameMonitor ends up as a report target, next to reportCallbacks and listHelper.
        this.frameMonitor = ProviderFactory.cached(new FrameMonitorFactory(this.transferScheduler, clock, this.contextProvider, 0));
        ListReporter listHelper = new ListReporter(requestScope, this.listStore);
        // Empty sources and three targets.
        List reportSources = ListFactory.withCapacity(0);
        List reportTargets = ListFactory.withCapacity(3);
        reportTargets.add(appModule.reportCallbacks);
        reportTargets.add(this.frameMonitor);
        reportTargets.add(listHelper);
        this.reportSink = ProviderFactory.cached(new ReportSinkFactory(appModule.appContext, new ProviderSet(reportSources, reportTargets), this.contextModule, 0));
        // Must come before bindingHandle, which takes it.
        this.tokenSource = ProviderFactory.cached(new TokenSourceFactory(appModule.appContext, appScope.scheduler, this.contextModule, appScope.tokenStore));
        this.bindingHandle = ProviderFactory.cached(new BindingHandleFactory(appModule.appContext, this.tokenSource));
        // Sole source for probeGroup, whose sole target is probeCallbacks.
        DecoderFactory scopeDecoder = new DecoderFactory(requestScope, appScope.dispatcher);
        List groupSources = ListFactory.withCapacity(1);
        List groupTargets = ListFactory.withCapacity(1);
        groupTargets.add(appModule.probeCallbacks);
        groupSources.add(scopeDecoder);
        this.probeGroup = ProviderFactory.cached(new ProbeGroupFactory(new ProviderSet(groupSources, groupTargets), 0));
        // Seventeen dependencies spanning the whole graph, so it must be built after every
        // provider it names.
        this.aggregator = ProviderFactory.cached(new AggregatorFactory(
                this.adapterSet,
                this.mediaSource,
                appModule.sessionConfig,
                this.downloadSink,
                appModule.renderState,
                appScope.dispatcher,
                this.reportSink,
                this.transferScheduler,
                this.bindingHandle,
                this.tokenSource,
                appScope.configStore,
                this.probeGroup,
                appScope.networkClient,
                appScope.requestQueue,
                appScope.uiThread,
                appScope.storage,
                this.scopeToken
        ));
        // Same eleven dependencies in the same order that createTaskBundle resolves.
        this.broadcaster = ProviderFactory.cached(new BroadcasterFactory(
                this.adapterSet,
                this.scopeToken,
                this.routeResolver,
                this.mediaSource,
                this.resourceSink,
                this.queueRunner,
                appModule.renderState,
                this.downloaderRegistry,
                this.downloadSink,
                this.dispatchQueue,
                this.eventHub
        ));
    }
}
