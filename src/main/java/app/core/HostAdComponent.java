/*
 * Builds the ad object graph for one host in the constructor and hands out its parts through the
 * public methods. The constructor reads the two components and two holders, wraps most factories
 * with Sources.cached, and groups contributors into ListenerSetFactory sets. Each set is made of
 * single sources plus collection sources, and later factories take these sets as input.
 * createHost, createRouter, createBridge and createController call create() on those providers and
 * on module sources. The first three also call buildPolicySet, which builds a new policy set each
 * time. createHost relies on deferredRef, which the constructor fills in.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Holds the ad object graph for one host. Every field is final and assigned once in the
 * constructor. Java will not compile a read of a final field before its assignment, so the
 * constructor order is the dependency order: a provider line can only sit below the providers it
 * takes.
 */
public final class HostAdComponent extends AdComponentBase {
    public final ParentComponent parentComponent;
    public final ModuleComponent moduleComponent;
    /**
     * Created here rather than passed in. bridgeProvider, authProvider and the pipeline binding
     * all receive this same instance.
     */
    public final ComponentRegistry compositeDisposable;
    /**
     * Supplies lifecycleHelper, clientFactory, the host sinks and many bindings. createHost reads
     * its info, view, listener and adapter fields again, and buildPolicySet ends by asking it for
     * the PolicySet.
     */
    public final HostHolder hostHolder;
    /**
     * At build time it is read by stateStore, adPlan, configSnapshot and configView. Each
     * createHost and buildPolicySet call reads its adConfig, requestConfig, label and state again.
     */
    public final ConfigHolder configHolder;
    /**
     * Built once from configHolder and passed to about twenty factories and bindings, so all of
     * them share this one instance.
     */
    public final StateStore stateStore;
    public final ObjectSource sharedPrefsProvider;
    public final ObjectSource bridgeProvider;
    public final ObjectSource clockProvider;
    public final ObjectSource configProvider;
    public final ObjectSource accountProvider;
    public final ObjectSource tokenProvider;
    public final ObjectSource sessionProvider;
    public final ObjectSource requestProvider;
    public final ObjectSource eventProvider;
    public final LifecycleHelper lifecycleHelper;
    public final ObjectSource navigationProvider;
    /**
     * Wraps the static runtime.StaticFactories.threadPool. The nav, preview, tracker, analytics,
     * parser, stats, status and display factories each take it together with
     * parentComponent.executor, and createHost casts its result to WorkerPool.
     */
    public final ObjectSource threadPoolProvider;
    public final ObjectSource navProvider;
    /**
     * Wraps configHolder and goes to sessionManager, renderProvider, resultProvider and the host
     * view factory.
     */
    public final ConfigAdapter adPlan;
    /**
     * Also wraps configHolder, but goes only to adProvider and the config reader.
     */
    public final ConfigSnapshot configSnapshot;
    public final ObjectSource adProvider;
    public final ClientFactory clientFactory;
    public final ObjectSource sessionManager;
    public final ObjectSource pipelineProvider;
    public final ObjectSource renderProvider;
    public final ObjectSource resultProvider;
    public final ObjectSource cacheProvider;
    public final ObjectSource viewPreviewContract;
    public final ObjectSource listenerProvider;
    public final ObjectSource networkProvider;
    public final ObjectSource reporterProvider;
    public final ObjectSource trackerProvider;
    public final ObjectSource analyticsProvider;
    public final ObjectSource bannerProvider;
    public final ObjectSource adapterProvider;
    public final ObjectSource uiProvider;
    public final ObjectSource fileProvider;
    public final ObjectSource uploaderProvider;
    public final ObjectSource parserProvider;
    public final ObjectSource wrapperProvider;
    public final ObjectSource statsProvider;
    public final ObjectSource detectorProvider;
    public final ObjectSource loggerProvider;
    public final ObjectSource authProvider;
    public final ObjectSource pipelineWrapperProvider;
    public final ObjectSource statusProvider;
    public final ObjectSource imageProvider;
    public final ObjectSource toggleProvider;
    public final ObjectSource formatProvider;
    public final ObjectSource resolverProvider;
    public final ObjectSource displayProvider;
    public final ObjectSource surfaceProvider;
    public final ObjectSource sinkProvider;
    /**
     * This field's content changes after it is assigned. The constructor sets its delegate to
     * hostDelegate after hostController has already received it.
     */
    public final DelegatingProvider deferredRef;
    public final ObjectSource statusScheduler;
    public final ObjectSource stateController;
    public final ObjectSource storageProvider;
    public final ObjectSource timerProvider;
    public final ObjectSource widgetProvider;
    public final ObjectSource layoutProvider;
    /**
     * Takes inputs from the most other providers and is read only by getScheduler.
     */
    public final ObjectSource policyProvider;

    // ===== 构造 =====
    public HostAdComponent(ParentComponent parentComponent, ModuleComponent moduleComponent, ConfigHolder configHolder, HostHolder hostHolder) {
        // parentComponent supplies the application, executor, clock and shared sources used below.
        // moduleComponent supplies the context, the module listeners and the per-set extras and
        // defaults.
        this.parentComponent = parentComponent;
        this.moduleComponent = moduleComponent;
        this.compositeDisposable = new ComponentRegistry();
        // Used only by trackerBinding in the navigation block.
        core.DefaultOptions defaultOptions = new core.DefaultOptions();
        this.hostHolder = hostHolder;
        this.configHolder = configHolder;
        new InitMarker();
        new common.OptionalValue(null);

        // 基础
        this.stateStore = new StateStore(configHolder);
        // sharedPrefsProvider is later taken by both bridgeProvider and authProvider, each
        // together with compositeDisposable.
        sharedPrefsProvider = Sources.cached(new SharedPrefsFactory(moduleComponent.context, this.stateStore, parentComponent.linkFactory, 0));
        bridgeProvider = Sources.cached(new BridgeFactory(this.compositeDisposable, sharedPrefsProvider, 1));
        // Some factory classes are built more than once with different inputs and trailing
        // numbers. ClockOrDetectorFactory takes the parent clock and 0 here, and a listener set
        // and 1 for detectorProvider. UiFactory takes 2 for uiProvider and 1 for
        // pipelineWrapperProvider. Keep each number with its own call.
        clockProvider = Sources.cached(new ClockOrDetectorFactory(parentComponent.clock, 0));
        configProvider = Sources.cached(new ConfigFactory(0, this.stateStore));
        // accountDefaults, and defaultExecutor below, are static values read from registries
        // rather than from the two components.
        AccountDefaults accountDefaults = DefaultsRegistry.accountDefaults;
        accountProvider = Sources.cached(new AccountFactory(this.stateStore, parentComponent.appInfo, configProvider, accountDefaults, 0));
        // Account, token, session and request form a chain. Token takes the account provider,
        // session takes account and clock, and request takes clock, token and session plus the
        // parent executor and scheduler.
        tokenProvider = Sources.cached(new TokenFactory(parentComponent.application, accountProvider, 0));
        sessionProvider = Sources.cached(new SessionFactory(accountProvider, clockProvider));
        requestProvider = Sources.cached(new RequestFactory(clockProvider, tokenProvider, parentComponent.executor, sessionProvider, parentComponent.scheduler, 0));
        // This one TaskExecutor goes to the event, cache, reporter, format, surface, sink and
        // state factories and to the session, file and banner bindings.
        TaskExecutor defaultExecutor = support.ExecutorRegistry.defaultExecutor;
        eventProvider = Sources.cached(new EventFactory(requestProvider, defaultExecutor, configProvider, 0));
        // lifecycleHelper is shared by the lifecycle tracker, sessionManager, networkProvider and
        // the host controller.
        lifecycleHelper = new LifecycleHelper(hostHolder);
        LifecycleTracker lifecycleTracker = new LifecycleTracker(lifecycleHelper);
        // TrackerBinding pairs the default options with the tracker and the number 1, and becomes
        // a navigation source.
        TrackerBinding trackerBinding = new TrackerBinding(defaultOptions, lifecycleTracker, 1);
        // Each ListenerSetFactory takes a list of single sources and a list of collection sources.
        // The navigation capacities, 2 and 3, equal the adds that follow. bridgeProvider and
        // trackerBinding are sources, while eventProvider is added as a collection alongside the
        // module extras and defaults.
        List navigationSources = support.ListUtils.presized(2);
        List navigationCollections = support.ListUtils.presized(3);
        navigationCollections.add(moduleComponent.navigationExtras);
        navigationCollections.add(moduleComponent.navigationDefaults);
        navigationSources.add(bridgeProvider);
        navigationCollections.add(eventProvider);
        navigationSources.add(trackerBinding);
        ListenerSetFactory navigationSet = new ListenerSetFactory(navigationSources, navigationCollections);
        // Read by getNavigator, createHost and the host view factory.
        navigationProvider = Sources.cached(new NavigationFactory(navigationSet, 0));

        // 主要提供者
        threadPoolProvider = Sources.cached(runtime.StaticFactories.threadPool);
        navProvider = Sources.cached(new NavFactory(threadPoolProvider, parentComponent.executor, 0));
        adPlan = new ConfigAdapter(configHolder);
        configSnapshot = new ConfigSnapshot(configHolder);
        adProvider = Sources.cached(new AdFactory(parentComponent.sharedState, parentComponent.storeSource, this.stateStore, configSnapshot, moduleComponent.eventsSource));
        // clientFactory is shared by sessionManager and hostController.
        clientFactory = new ClientFactory(hostHolder);
        // sessionManager also backs the session bindings used by the pipeline, listener, ui,
        // display and policy sets, and buildPolicySet adds it directly. Everything that uses it
        // has to come after this line.
        sessionManager = Sources.cached(new SessionManagerFactory(
                parentComponent.application, parentComponent.executor, parentComponent.handlerSource,
                adPlan, this.stateStore, moduleComponent.requestOptions, adProvider, clientFactory,
                lifecycleHelper, parentComponent.flagSource, moduleComponent.sessionOptions,
                parentComponent.requestDefaults, moduleComponent.eventsSource));
        // SessionBinding, built with 1, is the session entry of the pipeline set. The listener,
        // ui, display and policy sets each get their own binding class over sessionManager.
        SessionBinding sessionBinding = new SessionBinding(sessionManager, 1);
        List pipelineSources = support.ListUtils.presized(3);
        List pipelineCollections = support.ListUtils.presized(2);
        pipelineSources.add(moduleComponent.pipelineListener);
        pipelineCollections.add(moduleComponent.pipelineExtras);
        pipelineCollections.add(moduleComponent.pipelineDefaults);
        pipelineSources.add(navProvider);
        pipelineSources.add(sessionBinding);
        ListenerSetFactory pipelineSet = new ListenerSetFactory(pipelineSources, pipelineCollections);
        // Read by pipelineWrapperProvider, policyProvider, createRouter and createBridge.
        pipelineProvider = Sources.cached(new PipelineFactory(pipelineSet, 0));

        // renderProvider and resultProvider are used as a pair. The cache, reporter, format and
        // surface factories each take renderProvider, defaultExecutor and resultProvider in that
        // order, and differ only by class and trailing number.
        renderProvider = Sources.cached(new RenderFactory(parentComponent.application, parentComponent.infoSource,
                parentComponent.settingSource, adPlan, this.stateStore, parentComponent.sharedState));
        resultProvider = Sources.cached(new ResultFactory(parentComponent.application, parentComponent.infoSource,
                adPlan, this.stateStore, parentComponent.sharedState, parentComponent.nameSource, moduleComponent.configSource));
        cacheProvider = Sources.cached(new CacheFactory(renderProvider, defaultExecutor, resultProvider, 0));
        viewPreviewContract = Sources.cached(new PreviewFactory(threadPoolProvider, parentComponent.executor, 0));
        SessionListenerBinding sessionListenerBinding = new SessionListenerBinding(sessionManager, defaultExecutor, 0);
        // Five sources (two module listeners, cacheProvider, viewPreviewContract and
        // sessionListenerBinding) and two collections, matching presized(5) and presized(2).
        List listenerSources = support.ListUtils.presized(5);
        List listenerCollections = support.ListUtils.presized(2);
        listenerSources.add(moduleComponent.baseListener);
        listenerSources.add(moduleComponent.extraListener);
        listenerCollections.add(moduleComponent.listenerExtras);
        listenerCollections.add(moduleComponent.listenerDefaults);
        listenerSources.add(cacheProvider);
        listenerSources.add(viewPreviewContract);
        listenerSources.add(sessionListenerBinding);
        ListenerSetFactory listenerSet = new ListenerSetFactory(listenerSources, listenerCollections);
        listenerProvider = Sources.cached(new ListenerFactory(0, listenerSet));

        // networkProvider is read by two host bindings in this constructor. buildPolicySet reads
        // it again and casts its result to NetworkObserver.
        networkProvider = Sources.cached(new NetworkFactory(parentComponent.application, lifecycleHelper, this.stateStore, parentComponent.appInfo, 0));
        // TokenFactory is built here from hostHolder and networkProvider, not from the application
        // and accountProvider used for tokenProvider. The result is a ui source.
        TokenFactory hostNetworkBinding = new TokenFactory(hostHolder, networkProvider);
        reporterProvider = Sources.cached(new ReporterFactory(renderProvider, defaultExecutor, resultProvider, 1));
        trackerProvider = Sources.cached(new TrackerFactory(threadPoolProvider, parentComponent.executor, 0));
        // AnalyticsFactory is built three ways: with the thread pool and 2 here, around
        // bannerProvider with 1 below, and from hostHolder and the policy set for hostAnalytics.
        analyticsProvider = Sources.cached(new AnalyticsFactory(threadPoolProvider, parentComponent.executor, 2));
        List bannerSources = support.ListUtils.presized(1);
        List bannerCollections = support.ListUtils.presized(1);
        bannerCollections.add(moduleComponent.bannerDefaults);
        bannerSources.add(analyticsProvider);
        ListenerSetFactory bannerSet = new ListenerSetFactory(bannerSources, bannerCollections);
        // bannerProvider feeds bannerAnalytics in the ui set and bannerBinding in the detector
        // set.
        bannerProvider = Sources.cached(new BannerFactory(bannerSet, this.stateStore, 0));
        // bannerAnalytics wraps bannerProvider, so it has to follow the banner block. It then
        // becomes one of the ui sources.
        AnalyticsFactory bannerAnalytics = new AnalyticsFactory(bannerProvider, defaultExecutor, 1);
        SessionReporterBinding sessionReporterBinding = new SessionReporterBinding(sessionManager, defaultExecutor, 1);
        // adapterProvider reaches the ui set through SetFactories.combine rather than as an entry
        // in uiSources.
        adapterProvider = Sources.cached(new AdapterFactory(requestProvider, configProvider));

        // Seven ui sources are added below, matching presized(7).
        List uiSources = support.ListUtils.presized(7);
        List uiCollections = support.ListUtils.presized(3);
        uiSources.add(this.moduleComponent.uiListener);
        uiSources.add(this.moduleComponent.uiExtraListener);
        uiCollections.add(this.moduleComponent.uiExtras);
        uiCollections.add(this.moduleComponent.uiDefaults);
        uiSources.add(hostNetworkBinding);
        uiSources.add(reporterProvider);
        uiSources.add(trackerProvider);
        uiSources.add(bannerAnalytics);
        uiSources.add(sessionReporterBinding);
        ListenerSetFactory uiSet = SetFactories.combine(uiCollections, adapterProvider, uiSources, uiCollections);
        // uiProvider is read by getPresenter, loggerProvider, createRouter, createBridge and
        // createController.
        uiProvider = Sources.cached(new UiFactory(uiSet, 2));

        fileProvider = Sources.cached(new FileFactory(this.stateStore, this.parentComponent.storeSource));
        // FileBinding pairs fileProvider with defaultExecutor and is the only source of the upload
        // set.
        FileBinding fileBinding = new FileBinding(fileProvider, defaultExecutor, 0);
        List uploadSources = support.ListUtils.presized(1);
        List uploadCollections = support.ListUtils.presized(1);
        uploadCollections.add(this.moduleComponent.uploadDefaults);
        uploadSources.add(fileBinding);
        ListenerSetFactory uploadSet = new ListenerSetFactory(uploadSources, uploadCollections);
        // uploaderProvider is read by hostController, createHost and createController.
        uploaderProvider = Sources.cached(new UploaderFactory(1, uploadSet));

        parserProvider = Sources.cached(new ParserFactory(threadPoolProvider, this.parentComponent.executor, 0));
        List wrapperSources = support.ListUtils.presized(1);
        List wrapperCollections = support.ListUtils.presized(1);
        wrapperCollections.add(this.moduleComponent.wrapperDefaults);
        wrapperSources.add(parserProvider);
        ListenerSetFactory wrapperSet = new ListenerSetFactory(wrapperSources, wrapperCollections);
        // wrapperProvider is read by createRouter, createBridge and policyProvider.
        wrapperProvider = Sources.cached(new WrapperFactory(wrapperSet, 1));

        statsProvider = Sources.cached(new StatsFactory(threadPoolProvider, this.parentComponent.executor, 0));
        // bannerBinding makes bannerProvider a detector source. As a result, bannerProvider
        // reaches loggerProvider through both detectorProvider and the ui set.
        BannerBinding bannerBinding = new BannerBinding(bannerProvider, defaultExecutor, 0);
        List detectorSources = support.ListUtils.presized(2);
        List detectorCollections = support.ListUtils.presized(1);
        detectorCollections.add(this.moduleComponent.detectorDefaults);
        detectorSources.add(statsProvider);
        detectorSources.add(bannerBinding);
        ListenerSetFactory detectorSet = new ListenerSetFactory(detectorSources, detectorCollections);
        detectorProvider = Sources.cached(new ClockOrDetectorFactory(detectorSet, 1));

        // loggerProvider takes uiProvider and detectorProvider, the two sets built just above.
        loggerProvider = Sources.cached(new LoggerFactory(this.stateStore, uiProvider, detectorProvider));
        authProvider = Sources.cached(new AuthFactory(this.compositeDisposable, sharedPrefsProvider));
        // UiFactory is reused here with pipelineProvider in place of the ui set and 1 in place of
        // 2. PipelineBinding then pairs the result with compositeDisposable as an image source.
        pipelineWrapperProvider = Sources.cached(new UiFactory(pipelineProvider, 1));
        PipelineBinding pipelineBinding = new PipelineBinding(this.compositeDisposable, pipelineWrapperProvider);
        statusProvider = Sources.cached(new StatusFactory(threadPoolProvider, this.parentComponent.executor, 0));
        List imageSources = support.ListUtils.presized(2);
        List imageCollections = support.ListUtils.presized(1);
        imageCollections.add(this.moduleComponent.imageDefaults);
        imageSources.add(pipelineBinding);
        imageSources.add(statusProvider);
        ListenerSetFactory imageSet = new ListenerSetFactory(imageSources, imageCollections);
        // imageProvider is read by createRouter, createBridge and policyProvider.
        imageProvider = Sources.cached(new ImageFactory(1, imageSet));

        // No single sources are added, so the toggle set comes only from
        // moduleComponent.toggleDefaults.
        List toggleSources = support.ListUtils.presized(0);
        List toggleCollections = support.ListUtils.presized(1);
        toggleCollections.add(this.moduleComponent.toggleDefaults);
        ListenerSetFactory toggleSet = new ListenerSetFactory(toggleSources, toggleCollections);
        // toggleProvider is read only by createRouter and createBridge.
        toggleProvider = Sources.cached(new ToggleFactory(toggleSet));

        formatProvider = Sources.cached(new FormatFactory(renderProvider, defaultExecutor, resultProvider, 0));
        List resolverSources = support.ListUtils.presized(1);
        ListenerSetFactory resolverSet = SetFactories.combine(resolverSources, formatProvider, resolverSources, support.ListUtils.presized(0));
        // resolverProvider is read only by createRouter and createBridge.
        resolverProvider = Sources.cached(new ResolverFactory(resolverSet, 1));

        displayProvider = Sources.cached(new DisplayFactory(threadPoolProvider, this.parentComponent.executor, 0));
        SessionDisplayBinding sessionDisplayBinding = new SessionDisplayBinding(sessionManager, defaultExecutor, 0);
        List displaySources = support.ListUtils.presized(2);
        List displayCollections = support.ListUtils.presized(1);
        displayCollections.add(this.moduleComponent.resolverDefaults);
        displaySources.add(displayProvider);
        displaySources.add(sessionDisplayBinding);
        ListenerSetFactory displaySet = new ListenerSetFactory(displaySources, displayCollections);
        // displaySetFactory is used only by sinkProvider, which also takes the surface set,
        // defaultExecutor and the parent handler source.
        DisplaySetFactory displaySetFactory = new DisplaySetFactory(displaySet);

        surfaceProvider = Sources.cached(new SurfaceFactory(renderProvider, defaultExecutor, resultProvider, 0));
        List surfaceSources = support.ListUtils.presized(1);
        ListenerSetFactory surfaceSet = SetFactories.combine(surfaceSources, surfaceProvider, surfaceSources, support.ListUtils.presized(0));
        // sinkProvider's result is the EventSink given to createRouter and createBridge.
        sinkProvider = Sources.cached(new SinkFactory(displaySetFactory, surfaceSet, defaultExecutor, this.parentComponent.handlerSource, 0));

        // These four contributors exist only for the policy builder: the logger binding, a
        // ParserFactory over hostHolder and networkProvider, the host context binding and the
        // session policy binding.
        LoggerBinding loggerBinding = new LoggerBinding(hostHolder, loggerProvider);
        ParserFactory hostNetworkParser = new ParserFactory(hostHolder, networkProvider);
        HostContextBinding hostContextBinding = new HostContextBinding(hostHolder, this.moduleComponent.context,
                this.parentComponent.appInfo, this.stateStore, this.moduleComponent.formatInfo);
        SessionPolicyBinding sessionPolicyBinding = new SessionPolicyBinding(sessionManager, 0);
        // The 8 and 4 equal the addSource and addCollection calls below. Several of the same
        // contributors are listed again by hand in buildPolicySet: the primary, secondary,
        // tertiary and extra policies, authProvider, the session manager, the logger and the
        // network provider. This set reaches HostViewFactory through hostAnalytics, while
        // buildPolicySet serves createHost, createRouter and createBridge.
        collect.SetFactoryBuilder policyBuilder = new collect.SetFactoryBuilder(8, 4);
        policyBuilder.addSource(this.moduleComponent.primaryPolicy);
        policyBuilder.addSource(this.moduleComponent.secondaryPolicy);
        policyBuilder.addSource(this.moduleComponent.tertiaryPolicy);
        policyBuilder.addCollection(this.moduleComponent.hostPolicySet);
        policyBuilder.addCollection(this.moduleComponent.sharedPolicySet);
        policyBuilder.addCollection(this.moduleComponent.defaultPolicySet);
        policyBuilder.addSource(this.moduleComponent.extraPolicy);
        // Of the entries built in this constructor, only loggerBinding goes in as a collection.
        // The other four are added as sources.
        policyBuilder.addCollection(loggerBinding);
        policyBuilder.addSource(hostNetworkParser);
        policyBuilder.addSource(hostContextBinding);
        policyBuilder.addSource(authProvider);
        policyBuilder.addSource(sessionPolicyBinding);
        ListenerSetFactory policySet = policyBuilder.build();
        // hostAnalytics is used only as an input to the host view factory.
        AnalyticsFactory hostAnalytics = new AnalyticsFactory(hostHolder, policySet);

        ConfigView configView = new ConfigView(configHolder);
        // configReader combines stateStore, a third configHolder wrapper (configView),
        // configSnapshot, and the module device and label sources. It goes only to hostView.
        ConfigReaderFactory configReader = new ConfigReaderFactory(this.stateStore, configView,
                this.moduleComponent.deviceInfo, configSnapshot, this.moduleComponent.labelSource);
        List renderSources = support.ListUtils.presized(1);
        List renderCollections = support.ListUtils.presized(1);
        renderCollections.add(this.moduleComponent.renderDefaults);
        renderSources.add(this.moduleComponent.renderListener);
        ListenerSetFactory renderSet = new ListenerSetFactory(renderSources, renderCollections);
        // The render set has one module listener as its source and the module render defaults as
        // its collection. RenderSetFactory wraps it for the host view.
        RenderSetFactory renderSetFactory = new RenderSetFactory(renderSet);
        // hostView gathers the plan, state, navigation, host analytics, render options, config
        // reader, thread pool and render set. It is the first argument of hostController.
        HostViewFactory hostView = new HostViewFactory(adPlan, this.stateStore, navigationProvider, hostAnalytics,
                this.moduleComponent.renderOptions, configReader, threadPoolProvider, renderSetFactory);
        HostEventSink hostEventSink = new HostEventSink(hostHolder);
        HostStateSink hostStateSink = new HostStateSink(hostHolder);
        // HostControllerFactory needs a delegate source, but HostDelegate needs controllerBinding,
        // which wraps hostController. deferredRef breaks that cycle: it is passed in empty and
        // filled in below, once hostDelegate exists.
        deferredRef = new DelegatingProvider();
        HostControllerFactory hostController = new HostControllerFactory(hostView, this.moduleComponent.context,
                hostEventSink, clientFactory, lifecycleHelper, hostStateSink, this.moduleComponent.hostUpdater,
                uploaderProvider, deferredRef, this.parentComponent.executor);
        // controllerBinding is the only path from hostDelegate back to hostController.
        HostControllerBinding controllerBinding = new HostControllerBinding(hostController);
        HostDelegate hostDelegate = new HostDelegate(this.moduleComponent.context, this.moduleComponent.hostEvents,
                this.moduleComponent.formatInfo, controllerBinding);
        // 延迟绑定：委托只能设置一次
        if (deferredRef.delegate != null) {
            throw new IllegalStateException();
        }
        // From here on deferredRef holds hostDelegate. createHost reads it through Sources.lazy.
        deferredRef.delegate = hostDelegate;

        // BridgeFactory is reused with hostHolder, loggerProvider and 0. The result is a
        // collection in the state set, not a source.
        BridgeFactory hostLoggerBridge = new BridgeFactory(hostHolder, loggerProvider, 0);
        FormatBinding formatBinding = new FormatBinding(this.parentComponent.application, this.moduleComponent.formatInfo);
        // statusScheduler wraps formatBinding with 1. SessionFactory is then reused with that
        // single argument to make the state set's only source.
        statusScheduler = Sources.cached(new StatusSchedulerFactory(formatBinding, 1));
        SessionFactory schedulerSession = new SessionFactory(statusScheduler);
        // stateController takes the same request, executor and config inputs, in the same order,
        // as eventProvider.
        stateController = Sources.cached(new StateControllerFactory(requestProvider, defaultExecutor, configProvider, 0));
        List stateSources = support.ListUtils.presized(1);
        List stateCollections = support.ListUtils.presized(3);
        stateCollections.add(this.moduleComponent.stateDefaults);
        stateCollections.add(hostLoggerBridge);
        stateSources.add(schedulerSession);
        ListenerSetFactory stateSet = SetFactories.combine(stateCollections, stateController, stateSources, stateCollections);
        // storageProvider is read by getSignalStore, createController and policyProvider.
        storageProvider = Sources.cached(new StorageFactory(this.moduleComponent.context, stateSet, this.stateStore, 0));
        timerProvider = Sources.cached(new TimerFactory(this.moduleComponent.context, this.parentComponent.appInfo,
                this.stateStore, this.parentComponent.valueSupplier));
        // widgetProvider builds on timerProvider, and both go to policyProvider.
        widgetProvider = Sources.cached(new WidgetFactory(this.moduleComponent.context, timerProvider));
        LayoutBinding layoutBinding = new LayoutBinding(this.moduleComponent.layout);
        List layoutSources = support.ListUtils.presized(1);
        List layoutCollections = support.ListUtils.presized(1);
        layoutCollections.add(this.moduleComponent.layoutDefaults);
        layoutSources.add(layoutBinding);
        ListenerSetFactory layoutSet = new ListenerSetFactory(layoutSources, layoutCollections);
        // layoutProvider has the module layout as its only source and is read only by
        // policyProvider.
        layoutProvider = Sources.cached(new LayoutFactory(layoutSet, 0));
        // policyProvider is built last because it takes providers from almost every block above.
        policyProvider = Sources.cached(new PolicyFactory(listenerProvider, pipelineProvider,
                this.moduleComponent.cacheSource, imageProvider, this.moduleComponent.refreshPolicy,
                this.parentComponent.executor, storageProvider, requestProvider, widgetProvider, timerProvider,
                this.parentComponent.flagSource, layoutProvider, this.parentComponent.sharedState,
                this.parentComponent.storeSource, this.parentComponent.settingSource,
                this.parentComponent.nameSource, wrapperProvider));
    }

    // ===== 对外方法 =====
    @Override
    public final AdPresenter getPresenter() {
        // Casts whatever uiProvider produces to AdPresenter. A result of another type fails here
        // with ClassCastException.
        return (AdPresenter) uiProvider.create();
    }

    /**
     * Every value taken from configHolder or hostHolder passes through support.Checks.requireValue
     * before use, except hostHolder.listener. The holder fields are read anew on each call.
     */
    @Override
    public final AdHost createHost() {
        AdConfig adConfig = configHolder.adConfig;
        support.Checks.requireValue(adConfig);
        RequestConfig requestConfig = configHolder.requestConfig;
        support.Checks.requireValue(requestConfig);
        AdNavigator navigator = (AdNavigator) navigationProvider.create();
        PolicySet policies = buildPolicySet();
        AdMonitor monitor = moduleComponent.extras.monitor;
        // requestConfig is read from configHolder a second time for the descriptor. Both reads end
        // up in the same HostRequest.
        RequestConfig descriptorConfig = configHolder.requestConfig;
        support.Checks.requireValue(descriptorConfig);
        String label = configHolder.label;
        DeviceDetails deviceDetails = (DeviceDetails) moduleComponent.deviceInfo.create();
        ConfigState state = configHolder.state();
        String name = (String) moduleComponent.labelSource.create();
        // The descriptor joins the request config, the label, the device details, the config state
        // and the name from the label source.
        RequestDescriptor descriptor = new RequestDescriptor(descriptorConfig, label, deviceDetails, state, name);
        WorkerPool workerPool = (WorkerPool) threadPoolProvider.create();
        // The host listener set holds the module's hostListeners plus one entry pairing the signal
        // handler with the default callback executor.
        SetBuilder listenerBuilder = new SetBuilder(2);
        listenerBuilder.addAll(moduleComponent.extras.hostListeners);
        SignalHandler signalHandler = (SignalHandler) moduleComponent.signalHandler.create();
        CallbackExecutor callbackExecutor = CallbackExecutors.defaultExecutor;
        support.Checks.requireValue(callbackExecutor);
        listenerBuilder.add(new ListenerEntry(signalHandler, callbackExecutor));
        EntrySet listenerEntries = listenerBuilder.build();
        HostListenerSet hostListeners = new HostListenerSet(listenerEntries);
        // HostRequest takes the eight values built above, in this order.
        HostRequest request = new HostRequest(adConfig, requestConfig, navigator, policies, monitor, descriptor, workerPool, hostListeners);
        Context context = (Context) moduleComponent.context.create();
        HostInfo info = this.hostHolder.info;
        support.Checks.requireValue(info);
        View view = this.hostHolder.view;
        support.Checks.requireValue(view);
        HostHolder holder = this.hostHolder;
        // listener is the one holder value passed on without requireValue.
        HostListener listener = holder.listener;
        HostAdapter adapter = holder.adapter;
        support.Checks.requireValue(adapter);
        // viewBinder comes from coreModule.instance, which is read directly rather than through
        // create().
        ViewBinder viewBinder = (ViewBinder) moduleComponent.coreModule.instance;
        support.Checks.requireValue(viewBinder);
        AdUploader uploader = (AdUploader) uploaderProvider.create();
        // By now deferredRef already holds hostDelegate, because the constructor sets it.
        LazyValue lazyDelegate = Sources.lazy(deferredRef);
        Executor executor = (Executor) this.parentComponent.executor.create();
        // AdHost receives the request plus the context, host info, view, listener, adapter, view
        // binder, uploader, lazy delegate and parent executor.
        return new AdHost(request, context, info, view, listener, adapter, viewBinder, uploader, lazyDelegate, executor);
    }

    public final AdNavigator getNavigator() {
        // Makes the same call as the navigator lookup in createHost.
        return (AdNavigator) navigationProvider.create();
    }

    public final SignalStore getSignalStore() {
        // storageProvider also feeds createController and policyProvider.
        return (SignalStore) storageProvider.create();
    }

    /**
     * Takes the same ten values, in the same order, as createBridge. buildPolicySet fills a new
     * SetBuilder on every call.
     */
    public final AdRouter createRouter() {
        return new AdRouter(
                (AdListeners) listenerProvider.create(),
                (AdWrapper) wrapperProvider.create(),
                (AdPresenter) uiProvider.create(),
                (AdPipeline) pipelineProvider.create(),
                buildPolicySet(),
                (RefreshPolicy) moduleComponent.refreshPolicy.create(),
                (AdImageStore) imageProvider.create(),
                (FeatureToggle) toggleProvider.create(),
                (AdResolver) resolverProvider.create(),
                (EventSink) sinkProvider.create());
    }

    /**
     * Same inputs, in the same order, as createRouter.
     */
    public final AdBridge createBridge() {
        return new AdBridge(
                (AdListeners) listenerProvider.create(),
                (AdWrapper) wrapperProvider.create(),
                (AdPresenter) uiProvider.create(),
                (AdPipeline) pipelineProvider.create(),
                buildPolicySet(),
                (RefreshPolicy) moduleComponent.refreshPolicy.create(),
                (AdImageStore) imageProvider.create(),
                (FeatureToggle) toggleProvider.create(),
                (AdResolver) resolverProvider.create(),
                (EventSink) sinkProvider.create());
    }

    public final AdScheduler getScheduler() {
        // Returns the policyProvider result, from the provider built last in the constructor.
        return (AdScheduler) policyProvider.create();
    }

    public final AdController createController() {
        // Unlike createRouter and createBridge, this takes no policy set, so it does not call
        // buildPolicySet.
        return new AdController(
                (AdListeners) listenerProvider.create(),
                (AdPresenter) uiProvider.create(),
                (AdUploader) uploaderProvider.create(),
                (SignalStore) storageProvider.create(),
                (RequestState) requestProvider.create());
    }

    // ===== 内部聚合策略 =====
    public final PolicySet buildPolicySet() {
        // Entries go in this order: the three module policies, the adapted module listeners, the
        // module's extra policies, the extra policy, the logger, the network observer, the context
        // listener, auth and the session manager.
        HostHolder holder = this.hostHolder;
        SetBuilder builder = new SetBuilder(12);
        builder.add((ListenerEntry) moduleComponent.primaryPolicy.create());
        builder.add((ListenerEntry) moduleComponent.secondaryPolicy.create());
        builder.add((ListenerEntry) moduleComponent.tertiaryPolicy.create());
        ListenerAdapter listenerAdapter = (ListenerAdapter) moduleComponent.adapterSource.create();
        CallbackExecutor defaultExecutor = CallbackExecutors.defaultExecutor;
        support.Checks.requireValue(defaultExecutor);
        // ComponentRegistry.wrapListeners turns the module's listener adapter into a set of
        // entries on defaultExecutor. Every element of that set is added.
        Set adapted = ComponentRegistry.wrapListeners(listenerAdapter, defaultExecutor);
        support.Checks.requireValue(adapted);
        builder.addAll(adapted);
        builder.addAll(moduleComponent.extras.policies);
        Set empty = Collections.emptySet();
        support.Checks.requireValue(empty);
        builder.addAll(empty);
        builder.add((ListenerEntry) moduleComponent.extraPolicy.create());
        EventLogger logger = (EventLogger) loggerProvider.create();
        // Each entry gets its own executor. The logger and the context listener are paired with
        // sharedExecutor, the network observer with alternateExecutor, and the session manager
        // with defaultExecutor.
        CallbackExecutor sharedExecutor = CallbackExecutors.sharedExecutor;
        Set loggers = Collections.singleton(new ListenerEntry(logger, sharedExecutor));
        support.Checks.requireValue(loggers);
        builder.addAll(loggers);
        NetworkObserver networkObserver = (NetworkObserver) networkProvider.create();
        builder.add(new ListenerEntry(networkObserver, CallbackExecutors.alternateExecutor));
        // ContextListener combines the module context, parent context info, request config and
        // layout info. All of these except the context go through requireValue.
        Context context = (Context) moduleComponent.context.create();
        ContextInfo contextInfo = (ContextInfo) parentComponent.baseModule.instance;
        support.Checks.requireValue(contextInfo);
        RequestConfig requestConfig = configHolder.requestConfig;
        support.Checks.requireValue(requestConfig);
        LayoutInfo layoutInfo = (LayoutInfo) moduleComponent.baseModule.value;
        support.Checks.requireValue(layoutInfo);
        builder.add(new ListenerEntry(new ContextListener(context, contextInfo, requestConfig, layoutInfo), sharedExecutor));
        // authProvider's result is already a ListenerEntry, so it is added without wrapping, like
        // the module policies above.
        builder.add((ListenerEntry) authProvider.create());
        AdSessionManager session = (AdSessionManager) sessionManager.create();
        // sessionManager also reaches the constructor's policy builder, through
        // sessionPolicyBinding.
        builder.add(new ListenerEntry(session, defaultExecutor));
        // The finished entry set is handed to hostHolder, which builds the returned PolicySet.
        return holder.createPolicies(builder.build());
    }
}
