/*
 * Wires a per-request object graph: the constructor turns the given module config, app config,
 * request context, settings holder and clock into dozens of final InstanceProvider fields, each a
 * factory wrapped by CachedProvider.wrap that takes earlier providers as inputs. Many factories
 * are merged through SetProvider lists into composite providers such as router, pipeline, timer,
 * label, body and emitter. The public methods read from this graph: getStore, getUiState and
 * getSession each return one provider's result, while buildEngine combines router, body, parser,
 * mapper, cache, retry and flow results with request context data into a new Engine.
 */
package sdk;

import android.content.Context;

import java.util.List;
import java.util.Set;

import app.core.CachedProvider;
import app.core.TimeSource;
import base.BaseModule;
import common.Checks;
import common.ExecutorHolder;
import common.Lists;
import common.RequestDefaults;
import shared.SharedBindings;

public final class RequestComponent extends ComponentBase {
    public final RequestContext appContext;
    public final AppConfig appConfig;
    public final SettingsHolder settingsHolder;
    public final ModuleConfig moduleConfig;
    public final Pipeline pipeline;
    public final Clock clock;
    public final ContextHolder contextHolder;

    /**
     * Each provider field below is assigned once in the constructor by wrapping a factory with
     * CachedProvider.wrap; many other factories exist there only as locals that feed these
     * providers.
     */
    public final InstanceProvider appStateProvider;
    public final InstanceProvider interceptorsProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider requestProvider;
    public final InstanceProvider responseProvider;
    public final InstanceProvider connectionProvider;
    public final InstanceProvider dispatchProvider;
    public final InstanceProvider queueProvider;
    public final InstanceProvider routerProvider;
    public final InstanceProvider gsonProvider;
    public final InstanceProvider cookieProvider;
    public final InstanceProvider authProvider;
    public final InstanceProvider eventProvider;
    public final InstanceProvider networkProvider;
    public final InstanceProvider storageProvider;
    public final InstanceProvider workerProvider;
    public final InstanceProvider schedulerProvider;
    public final InstanceProvider parserProvider;
    public final InstanceProvider resolverProvider;
    public final InstanceProvider tokenProvider;
    public final InstanceProvider tracerProvider;
    public final InstanceProvider pipelineProvider;
    public final InstanceProvider mapperProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider timerProvider;
    public final InstanceProvider loggerProvider;
    public final InstanceProvider metricsProvider;
    public final InstanceProvider labelProvider;
    public final InstanceProvider hostProvider;
    public final InstanceProvider keyProvider;
    public final InstanceProvider urlProvider;
    public final InstanceProvider headerProvider;
    public final InstanceProvider errorProvider;
    public final InstanceProvider bodyProvider;
    public final InstanceProvider clientProvider;
    public final InstanceProvider sinkProvider;
    public final InstanceProvider emitterProvider;
    public final InstanceProvider pathProvider;
    public final InstanceProvider headProvider;
    public final InstanceProvider ticketProvider;
    public final InstanceProvider batchProvider;
    public final InstanceProvider retryProvider;
    public final InstanceProvider limitProvider;
    public final InstanceProvider flowProvider;
    public final InstanceProvider lookupProvider;
    public final InstanceProvider sourceProvider;
    public final InstanceProvider reporterProvider;
    public final InstanceProvider bridgeProvider;
    public final InstanceProvider stateProvider;
    public final InstanceProvider sessionFactoryProvider;
    public final InstanceProvider tagProvider;
    public final InstanceProvider channelProvider;
    public final InstanceProvider storeProvider;

    /**
     * Statement order follows dependencies: each provider is created before any factory that takes
     * it, so moving a line above the provider it reads would hand that factory a field that is not
     * yet assigned.
     */
    public RequestComponent(ModuleConfig moduleConfig, AppConfig appConfig, RequestContext appContext, SettingsHolder settingsHolder, Clock clock) {
        this.moduleConfig = moduleConfig;
        this.appConfig = appConfig;
        // One Pipeline per component, shared by the interceptors, error and client sink factories,
        // so all three work with the same object.
        this.pipeline = new Pipeline();
        this.appContext = appContext;
        this.settingsHolder = settingsHolder;
        this.clock = clock;
        // Module instances are created but not kept.
        new DefaultModule();
        new BaseModule(null);
        // contextHolder wraps appContext and is passed to many of the factories below, making it
        // the main shared route to request context.
        this.contextHolder = new ContextHolder(this.appContext);
        this.appStateProvider = CachedProvider.wrap(new AppStateFactory(appConfig.contextSource, this.contextHolder, moduleConfig.stateSource, 0));
        // Takes appStateProvider, which errorProvider also takes later, so both build on the same
        // app state provider.
        this.interceptorsProvider = CachedProvider.wrap(new InterceptorsFactory(this.pipeline, this.appStateProvider, 1));
        this.sessionProvider = CachedProvider.wrap(new SessionStateFactory(moduleConfig.sessionSource, 0));
        this.configProvider = CachedProvider.wrap(new ConfigFactory(0, this.contextHolder));
        // Start of the request chain: config feeds request, request feeds response and connection,
        // and response and connection then meet in dispatchProvider together with sessionProvider.
        this.requestProvider = CachedProvider.wrap(new RequestFactory(this.contextHolder, moduleConfig.threads, this.configProvider, RequestDefaults.options, 0));
        this.responseProvider = CachedProvider.wrap(new ResponseFactory(moduleConfig.contextProvider, this.requestProvider, 0));
        this.connectionProvider = CachedProvider.wrap(new ConnectionFactory(this.requestProvider, this.sessionProvider));
        // dispatchProvider is read again by queueProvider, tokenProvider, lookupProvider and
        // sessionFactoryProvider, so changes to its factory reach the router, pipeline, source and
        // session graphs.
        this.dispatchProvider = CachedProvider.wrap(new DispatchFactory(this.sessionProvider, this.responseProvider, moduleConfig.executorProvider, this.connectionProvider, moduleConfig.dispatchOptionsProvider, 0));
        // Background executor from ExecutorHolder, shared by the queue, worker, logger, head,
        // limit, flow and lookup factories and several event, resolver and host entry factories;
        // buildEngine uses ExecutorPool.background instead.
        TaskExecutor backgroundExecutor = ExecutorHolder.background;
        this.queueProvider = CachedProvider.wrap(new QueueFactory(this.dispatchProvider, backgroundExecutor, this.configProvider, 0));
        // Each SetProvider takes the single-element providers first and the collection providers second.
        List routerEntries = Lists.withCapacity(1);
        // Each withCapacity size here and in every later entries/sets pair equals the number of
        // items then added, for example 1 entry and 3 sets for the router.
        List routerSets = Lists.withCapacity(3);
        routerSets.add(appConfig.routerSetProvider);
        routerSets.add(appConfig.routerExtraSetProvider);
        routerEntries.add(this.interceptorsProvider);
        routerSets.add(this.queueProvider);
        // The router set combines the interceptors provider as its one entry with two app config
        // set providers and queueProvider as sets, so the dispatch chain reaches the router only
        // through queueProvider.
        this.routerProvider = CachedProvider.wrap(new RoutingFactory(new SetProvider(routerEntries, routerSets), 0));
        // The shared gson binding feeds the cookie, scheduler, parser, metrics, url, sink and
        // batch factories, and also supplies the JsonParser in buildEngine.
        this.gsonProvider = CachedProvider.wrap(SharedBindings.gsonFactory);
        this.cookieProvider = CachedProvider.wrap(new ExecutorBoundFactory(this.gsonProvider, moduleConfig.executorProvider, 0));
        // One SpecFactory over appContext is shared by the event, network and storage factories.
        SpecFactory specFactory = new SpecFactory(this.appContext);
        this.authProvider = CachedProvider.wrap(new AuthFactory(moduleConfig.identityProvider, moduleConfig.consentProvider, this.contextHolder, new SettingsFactory(this.appContext), appConfig.idProvider));
        // watcherFactory is shared by the event and tracer factories; listenerFactory goes only to
        // the event factory.
        ListenerFactory listenerFactory = new ListenerFactory(1, this.settingsHolder);
        WatcherFactory watcherFactory = new WatcherFactory(this.settingsHolder);
        // eventProvider is the source of five local factories below, which carry it into the
        // timer, pipeline, label, body and batch lists.
        this.eventProvider = CachedProvider.wrap(new EventFactory(this.moduleConfig.contextProvider,
                this.moduleConfig.executorProvider,
                this.moduleConfig.schedulerProvider,
                specFactory,
                this.contextHolder,
                this.appConfig.adapterProvider,
                this.authProvider,
                listenerFactory,
                watcherFactory,
                this.moduleConfig.flagsProvider,
                this.appConfig.policyProvider,
                this.moduleConfig.errorHandler,
                this.appConfig.idProvider));
        EventEntryFactory eventEntryFactory = new EventEntryFactory(this.eventProvider, 1);
        // Network and storage share the context provider, storage options, spec factory, context
        // holder and identity provider; network also takes the cache store, storage the metrics
        // sink and storage key. Worker, logger, head and limit each combine the two with the
        // background executor.
        this.networkProvider = CachedProvider.wrap(new NetworkFactory(moduleConfig.contextProvider,
                moduleConfig.storageOptionsProvider,
                moduleConfig.cacheStoreProvider,
                specFactory,
                this.contextHolder,
                moduleConfig.identityProvider));
        this.storageProvider = CachedProvider.wrap(new StorageFactory(moduleConfig.contextProvider,
                moduleConfig.storageOptionsProvider,
                specFactory,
                this.contextHolder,
                moduleConfig.identityProvider,
                moduleConfig.metricsSinkProvider,
                this.appConfig.storageKeyProvider));
        this.workerProvider = CachedProvider.wrap(new WorkerFactory(this.networkProvider, backgroundExecutor, this.storageProvider, 1));
        this.schedulerProvider = CachedProvider.wrap(new PairFactory(this.gsonProvider, moduleConfig.executorProvider, 0));
        this.parserProvider = CachedProvider.wrap(new ExecutorTaskFactory(this.gsonProvider, moduleConfig.executorProvider, 2));
        // The resolver gets parserProvider as its single entry plus the app's resolver set, and is
        // then wrapped again as a background task entry for the pipeline.
        List resolverEntries = Lists.withCapacity(1);
        List resolverSets = Lists.withCapacity(1);
        resolverSets.add(appConfig.resolverSetProvider);
        resolverEntries.add(this.parserProvider);
        this.resolverProvider = CachedProvider.wrap(new ResolverFactory(new SetProvider(resolverEntries, resolverSets), this.contextHolder, 0));
        ExecutorTaskFactory resolverTaskFactory = new ExecutorTaskFactory(this.resolverProvider, backgroundExecutor, 1);
        EventTaskFactory eventTaskFactory = new EventTaskFactory(this.eventProvider, backgroundExecutor, 1);
        this.tokenProvider = CachedProvider.wrap(new TokenFactory(this.dispatchProvider, this.configProvider));
        TimeSource timeSource = SharedBindings.timeSource;
        // tracerProvider is read by three local factories, one each for the pipeline, body and
        // emitter entries, all of them also bound to settingsHolder.
        this.tracerProvider = CachedProvider.wrap(new TracerFactory(moduleConfig.contextProvider, watcherFactory, this.contextHolder,
                moduleConfig.threads, timeSource));
        TracerEntryFactory tracerEntryFactory = new TracerEntryFactory(this.settingsHolder, this.tracerProvider, 0);
        // Seven entries: two from app config, then worker, scheduler, resolver task, event task
        // and tracer entry; three sets: two from app config plus tokenProvider.
        List pipelineEntries = Lists.withCapacity(7);
        List pipelineSets = Lists.withCapacity(3);
        pipelineEntries.add(appConfig.pipelineEntryProvider);
        pipelineEntries.add(appConfig.pipelineExtraEntryProvider);
        pipelineSets.add(appConfig.pipelineSetProvider);
        pipelineSets.add(appConfig.pipelineExtraSetProvider);
        pipelineEntries.add(this.workerProvider);
        pipelineEntries.add(this.schedulerProvider);
        pipelineEntries.add(resolverTaskFactory);
        pipelineEntries.add(eventTaskFactory);
        pipelineSets.add(this.tokenProvider);
        pipelineEntries.add(tracerEntryFactory);
        this.pipelineProvider = CachedProvider.wrap(new PipelineFactory(new SetProvider(pipelineEntries, pipelineSets), 2));
        // mapperProvider takes pipelineProvider, so it must follow it; it then fans out into the
        // timer, ticket, batch and source sets and into buildEngine's listener lookup.
        this.mapperProvider = CachedProvider.wrap(new MapperFactory(this.pipelineProvider, this.contextHolder, moduleConfig.schedulerProvider));
        MapperEntryFactory mapperEntryFactory = new MapperEntryFactory(this.settingsHolder, this.mapperProvider, 0);
        ContextProvider contextProvider = moduleConfig.contextProvider;
        // The cache key factory and the cache factory use the same moduleConfig.contextProvider,
        // read once into a local; timeSource is the same SharedBindings value given to the tracer.
        this.cacheProvider = CachedProvider.wrap(new CacheFactory(
                new CacheKeyFactory(contextProvider, appConfig.deviceInfo),
                contextProvider, moduleConfig.timeProvider,
                new CacheListenerFactory(this.settingsHolder), timeSource, 0));
        CacheEntryFactory cacheEntryFactory = new CacheEntryFactory(this.settingsHolder, this.cacheProvider);
        // Timer lists: four entries (app timer entry, cookie, event entry, cache entry) and three
        // sets, the last being the mapper entry factory.
        List timerEntries = Lists.withCapacity(4);
        List timerSets = Lists.withCapacity(3);
        timerEntries.add(appConfig.timerEntryProvider);
        timerSets.add(appConfig.timerSetProvider);
        timerSets.add(appConfig.timerExtraSetProvider);
        timerEntries.add(this.cookieProvider);
        timerEntries.add(eventEntryFactory);
        timerSets.add(mapperEntryFactory);
        timerEntries.add(cacheEntryFactory);
        // timerProvider is the only provider passed to clientProvider and is also one of the
        // session builder's inputs.
        this.timerProvider = CachedProvider.wrap(new TimerFactory(new SetProvider(timerEntries, timerSets), 0));
        this.loggerProvider = CachedProvider.wrap(new LoggerFactory(this.networkProvider, backgroundExecutor,
                this.storageProvider, 0));
        this.metricsProvider = CachedProvider.wrap(new MetricsFactory(this.gsonProvider, moduleConfig.executorProvider, 0));
        EventLabelFactory eventLabelFactory = new EventLabelFactory(this.eventProvider, backgroundExecutor, 0);
        // Label lists: five entries ending in logger, metrics and the event label factory, and two
        // app config label sets.
        List labelEntries = Lists.withCapacity(5);
        List labelSets = Lists.withCapacity(2);
        labelEntries.add(this.appConfig.labelEntryProvider);
        labelEntries.add(this.appConfig.labelExtraEntryProvider);
        labelSets.add(this.appConfig.labelSetProvider);
        labelSets.add(this.appConfig.labelExtraSetProvider);
        labelEntries.add(this.loggerProvider);
        labelEntries.add(this.metricsProvider);
        labelEntries.add(eventLabelFactory);
        this.labelProvider = CachedProvider.wrap(new LabelFactory(0, new SetProvider(labelEntries, labelSets)));
        // hostProvider takes the context holder and consent provider; its background entry factory
        // is the key set's only entry, beside the app's key set.
        this.hostProvider = CachedProvider.wrap(new HostFactory(this.contextHolder, this.moduleConfig.consentProvider));
        HostEntryFactory hostEntryFactory = new HostEntryFactory(this.hostProvider, backgroundExecutor, 0);
        List keyEntries = Lists.withCapacity(1);
        List keySets = Lists.withCapacity(1);
        keySets.add(this.appConfig.keySetProvider);
        keyEntries.add(hostEntryFactory);
        this.keyProvider = CachedProvider.wrap(new KeyFactory(1, new SetProvider(keyEntries, keySets)));
        this.urlProvider = CachedProvider.wrap(new UrlFactory(this.gsonProvider, this.moduleConfig.executorProvider, 0));
        // Header set: urlProvider as the entry and the app's header set as the set; the result
        // goes into the session builder.
        List headerEntries = Lists.withCapacity(1);
        List headerSets = Lists.withCapacity(1);
        headerSets.add(this.appConfig.headerSetProvider);
        headerEntries.add(this.urlProvider);
        this.headerProvider = CachedProvider.wrap(new CompositeFactory(new SetProvider(headerEntries, headerSets), 1));
        // errorProvider takes the same pipeline and appStateProvider as interceptorsProvider.
        this.errorProvider = CachedProvider.wrap(new ErrorFactory(this.pipeline, this.appStateProvider));
        EventErrorFactory eventErrorFactory = new EventErrorFactory(this.eventProvider, 0);
        BodyEntryFactory tracerBodyFactory = new BodyEntryFactory(this.settingsHolder, this.tracerProvider);
        BodyContextFactory bodyContextFactory = new BodyContextFactory(this.appConfig.contextSource, this.moduleConfig.threads, this.contextHolder, this.appConfig.deviceInfo);
        // Body lists hold eight entries, four from app config followed by the error, event error,
        // tracer body and body context factories, plus three app config sets.
        List bodyEntries = Lists.withCapacity(8);
        List bodySets = Lists.withCapacity(3);
        bodyEntries.add(this.appConfig.bodyEntryProvider);
        bodyEntries.add(this.appConfig.bodySecondEntryProvider);
        bodyEntries.add(this.appConfig.bodyThirdEntryProvider);
        bodySets.add(this.appConfig.bodySetProvider);
        bodySets.add(this.appConfig.bodySecondSetProvider);
        bodySets.add(this.appConfig.bodyThirdSetProvider);
        bodyEntries.add(this.appConfig.bodyFourthEntryProvider);
        bodyEntries.add(this.errorProvider);
        bodyEntries.add(eventErrorFactory);
        bodyEntries.add(tracerBodyFactory);
        bodyEntries.add(bodyContextFactory);
        this.bodyProvider = CachedProvider.wrap(new CompositeFactory(new SetProvider(bodyEntries, bodySets), 0));
        // PipelineFactory is reused here with timerProvider as its source, so clientProvider and
        // pipelineProvider share a factory class but not their inputs.
        this.clientProvider = CachedProvider.wrap(new PipelineFactory(this.timerProvider, 1));
        ClientSinkFactory clientSinkFactory = new ClientSinkFactory(this.pipeline, this.clientProvider);
        this.sinkProvider = CachedProvider.wrap(new SinkFactory(this.gsonProvider, this.moduleConfig.executorProvider, 0));
        TracerSinkFactory tracerSinkFactory = new TracerSinkFactory(this.settingsHolder, this.tracerProvider, 1);
        // Emitter lists: entries for the client sink (pipeline plus client), the sink provider and
        // the tracer sink, plus one app emitter set; emitterProvider feeds both the session
        // builder and the store.
        List emitterEntries = Lists.withCapacity(3);
        List emitterSets = Lists.withCapacity(1);
        emitterSets.add(this.appConfig.emitterSetProvider);
        emitterEntries.add(clientSinkFactory);
        emitterEntries.add(this.sinkProvider);
        emitterEntries.add(tracerSinkFactory);
        this.emitterProvider = CachedProvider.wrap(new EmitterFactory(1, new SetProvider(emitterEntries, emitterSets)));
        // The path set has no entries, only the app's path set provider.
        List pathEntries = Lists.withCapacity(0);
        List pathSets = Lists.withCapacity(1);
        pathSets.add(this.appConfig.pathSetProvider);
        this.pathProvider = CachedProvider.wrap(new PathFactory(new SetProvider(pathEntries, pathSets)));
        this.headProvider = CachedProvider.wrap(new HeadFactory(this.networkProvider, backgroundExecutor,
                this.storageProvider, 0));
        MapperTicketFactory mapperTicketFactory = new MapperTicketFactory(this.settingsHolder, this.mapperProvider, 1);
        List ticketEntries = Lists.withCapacity(1);
        List ticketSets = Lists.withCapacity(1);
        ticketEntries.add(this.headProvider);
        ticketSets.add(mapperTicketFactory);
        // Ticket set: headProvider as the entry and the mapper ticket factory as the set.
        this.ticketProvider = CachedProvider.wrap(new TicketFactory(new SetProvider(ticketEntries, ticketSets), 1));
        this.batchProvider = CachedProvider.wrap(new BatchFactory(this.gsonProvider, moduleConfig.executorProvider, 0));
        BodyEntryFactory eventBodyFactory = new BodyEntryFactory(this.eventProvider, backgroundExecutor, 0);
        MapperBatchFactory mapperBatchFactory = new MapperBatchFactory(this.settingsHolder, this.mapperProvider, 1);
        // ResolverFactory here takes the context and id providers instead of a SetProvider;
        // retryProvider feeds the batch entries, the channel entries and buildEngine.
        this.retryProvider = CachedProvider.wrap(new ResolverFactory(this.moduleConfig.contextProvider, this.appConfig.idProvider, 2));
        RetryEntryFactory retryEntryFactory = new RetryEntryFactory(this.settingsHolder, this.retryProvider, 1);
        // Batch lists: entries batchProvider, event body and retry entry; sets the app flow set
        // and the mapper batch factory. The resulting BatchSetFactory stays local and is used only
        // by flowProvider.
        List batchEntries = Lists.withCapacity(3);
        List batchSets = Lists.withCapacity(2);
        batchSets.add(this.appConfig.flowSetProvider);
        batchEntries.add(this.batchProvider);
        batchEntries.add(eventBodyFactory);
        batchSets.add(mapperBatchFactory);
        batchEntries.add(retryEntryFactory);
        BatchSetFactory batchSetFactory = new BatchSetFactory(new SetProvider(batchEntries, batchSets));
        this.limitProvider = CachedProvider.wrap(new LimitFactory(this.networkProvider, backgroundExecutor, this.storageProvider, 0));
        List limitEntries = Lists.withCapacity(1);
        // The same limitEntries list is passed as both the first and third argument, next to
        // limitProvider and a fresh empty list.
        SetProvider limitSet = SetProviders.addAndBuild(limitEntries, this.limitProvider, limitEntries, Lists.withCapacity(0));
        // flowProvider combines the batch set and the limit set with the background executor and
        // the module scheduler; buildEngine reads it last as the Engine's FlowState.
        this.flowProvider = CachedProvider.wrap(new FlowFactory(batchSetFactory, limitSet, backgroundExecutor, this.moduleConfig.schedulerProvider, 0));
        this.lookupProvider = CachedProvider.wrap(new LookupFactory(this.dispatchProvider, backgroundExecutor, this.configProvider, 0));
        MapperLookupFactory mapperLookupFactory = new MapperLookupFactory(this.settingsHolder, this.mapperProvider);
        // The source set has no entries and three sets: the app's source set, lookupProvider,
        // which is built on dispatch, and the mapper lookup factory.
        List sourceEntries = Lists.withCapacity(0);
        List sourceSets = Lists.withCapacity(3);
        sourceSets.add(this.appConfig.sourceSetProvider);
        sourceSets.add(this.lookupProvider);
        sourceSets.add(mapperLookupFactory);
        this.sourceProvider = CachedProvider.wrap(new SourceFactory(this.appConfig.contextSource, new SetProvider(sourceEntries, sourceSets), this.contextHolder, 0));
        // reporterProvider feeds bridgeProvider and also goes to the session builder directly,
        // beside it.
        this.reporterProvider = CachedProvider.wrap(new ReporterFactory(this.appConfig.contextSource, this.moduleConfig.threads, this.contextHolder, this.moduleConfig.reporter));
        this.bridgeProvider = CachedProvider.wrap(new BridgeFactory(this.appConfig.contextSource, this.reporterProvider));
        // This ExecutorBoundFactory overload takes settingsHolder, unlike cookieProvider's, which
        // takes gsonProvider; it is the state set's only entry.
        ExecutorBoundFactory stateEntryFactory = new ExecutorBoundFactory(this.settingsHolder, this.moduleConfig.executorProvider);
        List stateEntries = Lists.withCapacity(1);
        List stateSets = Lists.withCapacity(1);
        stateSets.add(this.appConfig.stateSetProvider);
        stateEntries.add(stateEntryFactory);
        this.stateProvider = CachedProvider.wrap(new StateFactory(new SetProvider(stateEntries, stateSets), 0));
        // The session builder gathers seventeen providers from this component and both configs; it
        // follows the state provider because every input it takes must already be assigned.
        this.sessionFactoryProvider = CachedProvider.wrap(new SessionBuilderFactory(this.labelProvider,
                this.timerProvider,
                this.appConfig.sessionInputProvider,
                this.emitterProvider,
                this.appConfig.sessionExtraProvider,
                this.moduleConfig.executorProvider,
                this.sourceProvider,
                this.dispatchProvider,
                this.bridgeProvider,
                this.reporterProvider,
                this.moduleConfig.flagsProvider,
                this.stateProvider,
                this.moduleConfig.identityProvider,
                this.moduleConfig.consentProvider,
                this.moduleConfig.cacheStoreProvider,
                this.moduleConfig.metricsSinkProvider,
                this.headerProvider));

        // tagProvider builds on the router; its entry factory becomes the channel's set, and the
        // retry channel factory becomes the channel's entry, again through RoutingFactory.
        this.tagProvider = CachedProvider.wrap(new TagFactory(this.routerProvider));
        TagEntryFactory tagEntryFactory = new TagEntryFactory(0, this.tagProvider);
        RetryChannelFactory retryChannelFactory = new RetryChannelFactory(this.settingsHolder, this.retryProvider, 1);
        List channelEntries = Lists.withCapacity(1);
        List channelSets = Lists.withCapacity(1);
        channelSets.add(tagEntryFactory);
        channelEntries.add(retryChannelFactory);
        this.channelProvider = CachedProvider.wrap(new RoutingFactory(new SetProvider(channelEntries, channelSets), 1));
        // The store pairs emitterProvider with channelProvider, so getStore depends on both the
        // emitter graph and the routing graph.
        this.storeProvider = CachedProvider.wrap(new PairFactory(this.emitterProvider, this.channelProvider, 1));
    }

    @Override
    public final Store getStore() {
        // Casts the provider result to Store; a factory returning another type would fail here
        // with ClassCastException.
        return (Store) this.storeProvider.get();
    }

    @Override
    public final UiState getUiState() {
        // The UI state is the pipelineProvider result, the same provider that mapperProvider is
        // built on.
        return (UiState) this.pipelineProvider.get();
    }

    @Override
    public final Engine buildEngine() {
        // Assembles a new Engine on each call from request context data, provider results and
        // freshly built listener sets; spec and settings are each read from appContext twice and
        // checked each time.
        RequestSpec spec = this.appContext.spec;
        Checks.notNull(spec);
        RequestSettings settings = this.appContext.settings;
        Checks.notNull(settings);
        Router router = (Router) this.routerProvider.get();
        BodyHandler body = (BodyHandler) this.bodyProvider.get();
        Logger logger = this.appConfig.base.logger;
        RequestSettings descriptorSettings = this.appContext.settings;
        Checks.notNull(descriptorSettings);
        String tag = this.appContext.tag;
        AdapterRegistry adapterRegistry = (AdapterRegistry) this.appConfig.adapterRegistryProvider.get();
        RequestParams params = this.appContext.params();
        String version = (String) this.appConfig.versionProvider.get();
        // The descriptor combines settings, tag, the adapter registry and the app version with the
        // params produced by appContext.params().
        RequestDescriptor descriptor = new RequestDescriptor(descriptorSettings, tag, adapterRegistry, params, version);
        JsonParser parser = (JsonParser) this.gsonProvider.get();
        // Router listeners are the app's default listeners plus the monitor bound to the main
        // pooled executor, which is itself passed to Checks.notNull first.
        ListenerSetBuilder routerListeners = new ListenerSetBuilder(2);
        routerListeners.addAll(this.appConfig.base.defaultListeners);
        Monitor monitor = (Monitor) this.appConfig.monitorProvider.get();
        PooledExecutor mainExecutor = ExecutorPool.main;
        Checks.notNull(mainExecutor);
        routerListeners.add(new ListenerBinding(monitor, mainExecutor));
        ListenerSet routerListenerSet = routerListeners.build();
        RouterListeners routerListenerGroup = new RouterListeners(routerListenerSet);
        // EngineInputs bundles spec, settings, router, body handler, logger, descriptor, parser
        // and router listeners as the Engine's first argument.
        EngineInputs method = new EngineInputs(spec, settings, router, body, logger, descriptor, parser, routerListenerGroup);
        Context context = (Context) this.appConfig.contextSource.get();
        EventExecutor eventExecutor = this.settingsHolder.executor;
        // The clock is sampled once per build, so each Engine keeps the tick count from its own
        // creation.
        int ticks = this.clock.ticks();
        CacheStore cacheStore = (CacheStore) this.moduleConfig.cacheStoreProvider.get();
        RequestSpec cacheSpec = this.appContext.spec;
        Checks.notNull(cacheSpec);
        MetricsSink metricsSink = (MetricsSink) this.moduleConfig.metricsSinkProvider.get();
        // Cache metrics use the second spec read plus the module's cache store and metrics sink
        // providers.
        CacheMetrics cacheMetrics = new CacheMetrics(cacheStore, cacheSpec, metricsSink);
        Watcher watcher = this.settingsHolder.watcher;
        Checks.notNull(watcher);
        // Engine listeners start with the settings holder's listeners for the current mapper
        // state, then add the cache and retry handles bound to ExecutorPool.background rather than
        // the ExecutorHolder executor used in the constructor.
        ListenerSetBuilder engineListeners = new ListenerSetBuilder(3);
        Set listeners = this.settingsHolder.listenersFor((MapperState) this.mapperProvider.get());
        Checks.notNull(listeners);
        engineListeners.addAll(listeners);
        CacheHandle cacheHandle = (CacheHandle) this.cacheProvider.get();
        PooledExecutor backgroundExecutor = ExecutorPool.background;
        engineListeners.add(new ListenerBinding(cacheHandle, backgroundExecutor));
        RetryHandle retryHandle = (RetryHandle) this.retryProvider.get();
        engineListeners.add(new ListenerBinding(retryHandle, backgroundExecutor));
        ListenerSet engineListenerSet = engineListeners.build();
        return new Engine(method, context, eventExecutor, ticks,
                cacheMetrics,
                watcher,
                new ListenerRegistry(engineListenerSet),
                (FlowState) this.flowProvider.get());

    }

    public final Session getSession() {
        // Returns the session builder's result cast to Session.
        return (Session) this.sessionFactoryProvider.get();
    }
}
