/*
 * Builds the dependency graph for an ad view when it is constructed. Each scoped provider comes
 * from a factory that takes the parent module's suppliers, the AdDependencies suppliers, the host
 * arguments and providers created earlier in this component. Many providers receive a ProviderSet
 * made of two lists: one mixes dependency collections with local providers or factories, the other
 * mostly holds callback and observer collections. Every field is final and later factories read
 * earlier ones, so the constructor must create providers in dependency order. Afterwards,
 * getViewModel and getUiState read single providers, while createRenderer combines host arguments,
 * view parameters and parent suppliers into a new ViewRenderer on each call.
 */
package app.core;

import java.util.List;

import di.Checks;
import di.Lists;
import di.Runners;
import misc.Holder;
import sdk.InstanceProvider;
import shared.SharedProviders;

/**
 * All fields are public final and set once in the constructor. Providers are held untyped as
 * InstanceProvider, so each accessor below casts the result of get().
 */
public final class AdComponent extends AdComponentBase {

    public final ParentModule parentComponent;
    public final AdDependencies dependencies;
    /**
     * Created here rather than passed in, and handed to the session, loader-source and feed-item
     * factories so they all share this one ScopeHolder.
     */
    public final ScopeHolder scopeHolder;
    /**
     * Kept for createRenderer, which reads controls, viewList, tag and requestInfo() from it.
     */
    public final AppEnvironment hostArgs;
    /**
     * Base view values; createRenderer passes its view, host, anchor, position, enabled and
     * attached fields to the ViewRenderer.
     */
    public final ViewParams viewParams;
    /**
     * Built from the host arguments and passed to the settings, resources, cache, tracker, data,
     * sink, fetch, policy, slot, consent, context-list and host factories.
     */
    public final ContextModule contextHolder;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider sessionProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider interactorProvider;
    public final InstanceProvider pagerProvider;
    public final InstanceProvider webProvider;
    public final InstanceProvider adProvider;
    public final InstanceProvider dataProvider;
    public final InstanceProvider listProvider;
    public final InstanceProvider sinkProvider;
    public final InstanceProvider fetchProvider;
    public final InstanceProvider viewProvider;
    public final InstanceProvider headerProvider;
    public final InstanceProvider trackerProvider;
    public final InstanceProvider overlayProvider;
    public final InstanceProvider tapProvider;
    public final InstanceProvider sessionRepo;
    public final InstanceProvider resourcesProvider;
    public final InstanceProvider dialogProvider;
    public final InstanceProvider slotProvider;
    public final InstanceProvider metricsProvider;
    public final InstanceProvider bannerProvider;
    public final InstanceProvider clipProvider;
    public final InstanceProvider scopeProvider;
    public final InstanceProvider pipelineProvider;
    public final InstanceProvider stateMachineProvider;
    public final InstanceProvider overlayListProvider;
    public final InstanceProvider sinkPipelineProvider;
    public final InstanceProvider inputProvider;
    public final InstanceProvider eventProvider;
    public final InstanceProvider timerProvider;
    public final InstanceProvider lifecycleProvider;
    public final InstanceProvider consentProvider;
    public final InstanceProvider uiStateProvider;
    public final InstanceProvider presenterProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider loaderProvider;
    public final InstanceProvider queueProvider;
    public final InstanceProvider policyProvider;
    public final InstanceProvider rendererProvider;
    public final InstanceProvider loaderSourceProvider;
    public final InstanceProvider feedProvider;
    public final InstanceProvider cookieProvider;
    public final InstanceProvider stateProvider;
    public final InstanceProvider configProvider;
    public final InstanceProvider contextListProvider;
    public final InstanceProvider hostProvider;
    public final InstanceProvider storageProvider;
    public final InstanceProvider reportProvider;

    /**
     * Wires the scoped providers of this component and the provider sets they consume.
     */
    public AdComponent(ParentModule parent, AdDependencies deps,
                       AppEnvironment args, ViewParams baseView) {
        parentComponent = parent;
        dependencies = deps;
        scopeHolder = new ScopeHolder();
        hostArgs = args;
        viewParams = baseView;
        new Initializer();
        new Holder(null);
        contextHolder = new ContextModule(args);
        settingsProvider = ProviderFactory.scoped(
                new SettingsFactory(deps.contextSupplier, contextHolder, parent.settingsSource, 0));
        // Session depends on settingsProvider, so it must follow it. Java rejects reading a blank
        // final field before it is assigned, so the compiler enforces this order.
        sessionProvider = ProviderFactory.scoped(new SessionFactory(scopeHolder, settingsProvider, 1));
        clockProvider = ProviderFactory.scoped(new ClockFactory(parent.stateMachineSupplier, 0));
        resourcesProvider = ProviderFactory.scoped(new ResourcesFactory(0, contextHolder));
        // Cache needs resourcesProvider and the parent's log source. Loader, repository and
        // interactor are then chained on it, and each one takes the providers built before it.
        cacheProvider = ProviderFactory
                .scoped(new CacheFactory(contextHolder, parent.logSource,
                        resourcesProvider, CacheDefaults.FACTORY, 0));
        loaderProvider = ProviderFactory
                .scoped(new LoaderFactory(parent.traceSource, cacheProvider, 0));
        repositoryProvider = ProviderFactory
                .scoped(new RepositoryFactory(cacheProvider, clockProvider));
        // Combines clock, loader and repository with the parent's queue and options suppliers; the
        // presenter, dialog, input and UI state factories share the result.
        interactorProvider = ProviderFactory
                .scoped(new InteractorFactory(clockProvider, loaderProvider,
                        parent.queueSupplier, repositoryProvider, parent.optionsSupplier, 0));
        // This one runner goes to every factory below that takes a runner, e.g. presenter, view,
        // tap, scope, input and the item factories.
        TaskRunner taskRunner = Runners.DIRECT;
        presenterProvider = ProviderFactory
                .scoped(new PresenterFactory(interactorProvider, taskRunner, resourcesProvider, 0));

        // The capacities match the entries added next: one local provider (sessionProvider) and
        // three suppliers (pager handlers, pager callbacks and presenterProvider).
        List providersList = Lists.withCapacity(1);
        List suppliersList = Lists.withCapacity(3);
        suppliersList.add(deps.pagerHandlers);
        suppliersList.add(deps.pagerCallbacks);
        providersList.add(sessionProvider);
        suppliersList.add(presenterProvider);
        ProviderSet listsPair = new ProviderSet(providersList, suppliersList);

        // createRenderer later reads this provider's result as a PagerModel.
        pagerProvider = ProviderFactory.scoped(new PagerFactory(listsPair, 0));
        // The shared WEB factory is wrapped per component. The resulting webProvider feeds the ad,
        // header, session-repo, queue, state-machine, timer, metrics and state factories, and
        // createRenderer reads it as a WebModel.
        webProvider = ProviderFactory.scoped(SharedProviders.WEB);
        adProvider = ProviderFactory.scoped(new AdFactory(webProvider, parent.queueSupplier, 0));
        // Both are built once from the host arguments and are not scoped. requestInfoFactory goes
        // to the data, sink and fetch factories; controlsFactory goes only to the tracker.
        RequestInfoFactory requestInfoFactory = new RequestInfoFactory(args);
        ControlsFactory controlsFactory = new ControlsFactory(args);
        trackerProvider = ProviderFactory.scoped(new TrackerFactory(
                parent.connectivitySupplier, parent.securitySupplier, contextHolder,
                controlsFactory, deps.clockSupplier));
        // Both read baseView and differ only in the leading int (0 and 1); they are passed
        // unscoped into DataFactory.
        ViewParamsFactory viewParamsFactory = new ViewParamsFactory(0, baseView);
        ViewHostFactory viewHostFactory = new ViewHostFactory(1, baseView);
        dataProvider = ProviderFactory.scoped(new DataFactory(
                parent.traceSource, parent.queueSupplier, parent.providersSupplier,
                requestInfoFactory, contextHolder, deps.dataSourceSupplier, trackerProvider,
                viewParamsFactory, viewHostFactory, parent.configSupplier,
                deps.formatSupplier, parent.reportSource, deps.clockSupplier));
        // Only the list set gets dataProvider wrapped in a DataBinding. The overlay, renderer,
        // config and state item factories take dataProvider directly.
        DataBinding dataBinding = new DataBinding(dataProvider, 1);
        // Three items (dependency handlers, adProvider, the binding) and two sources (callbacks
        // and observers).
        List listItems = Lists.withCapacity(3);
        List listSources = Lists.withCapacity(2);
        listItems.add(deps.listItemHandlers);
        listSources.add(deps.listCallbacks);
        listSources.add(deps.listObservers);
        listItems.add(adProvider);
        listItems.add(dataBinding);
        listProvider = ProviderFactory.scoped(new ListFactory(new ProviderSet(listItems, listSources), 0));
        sinkProvider = ProviderFactory.scoped(new SinkFactory(parent.traceSource, parent.cacheSupplier,
                parent.audioSupplier, requestInfoFactory, contextHolder,
                parent.connectivitySupplier));
        fetchProvider = ProviderFactory.scoped(new FetchFactory(
                parent.traceSource, parent.cacheSupplier, requestInfoFactory, contextHolder,
                parent.connectivitySupplier, parent.eventSupplier, deps.keySupplier));
        // The view, tap, scope and overlay-list factories all take the same sink, runner and fetch
        // trio and differ only by constructor and trailing int, so each must follow both
        // sinkProvider and fetchProvider.
        viewProvider = ProviderFactory.scoped(new ViewFactory(sinkProvider, taskRunner, fetchProvider, 0));
        headerProvider = ProviderFactory.scoped(new HeaderFactory(webProvider, parent.queueSupplier, 0));
        OverlayItemFactory overlayItemFactory = new OverlayItemFactory(dataProvider, taskRunner, 0);
        // Five items: two dependency collections, viewProvider, headerProvider and the unscoped
        // overlayItemFactory. The two sources are callbacks and observers.
        List overlayItems = Lists.withCapacity(5);
        List overlaySources = Lists.withCapacity(2);
        overlayItems.add(deps.overlayHandlers);
        overlayItems.add(deps.overlayItems);
        overlaySources.add(deps.overlayCallbacks);
        overlaySources.add(deps.overlayObservers);
        overlayItems.add(viewProvider);
        overlayItems.add(headerProvider);
        overlayItems.add(overlayItemFactory);
        overlayProvider = ProviderFactory.scoped(
                new OverlayFactory(0, new ProviderSet(overlayItems, overlaySources)));
        tapProvider = ProviderFactory.scoped(new TapFactory(sinkProvider, taskRunner, fetchProvider, 1));
        sessionRepo = ProviderFactory.scoped(new SessionRepoFactory(webProvider, parent.queueSupplier, 0));
        queueProvider = ProviderFactory.scoped(new QueueFactory(webProvider, parent.queueSupplier, 2));
        List policyItems = Lists.withCapacity(1);
        List policySources = Lists.withCapacity(1);
        policySources.add(deps.policyCallbacks);
        policyItems.add(queueProvider);
        policyProvider = ProviderFactory
                .scoped(new PolicyFactory(new ProviderSet(policyItems, policySources), contextHolder, 0));
        // QueueFactory is reused here in a second form, with policyProvider and the runner. It is
        // not stored as a field and only enters the renderer set.
        QueueFactory policyItemFactory = new QueueFactory(policyProvider, taskRunner, 1);
        RendererItemFactory rendererItemFactory = new RendererItemFactory(dataProvider, taskRunner, 1);
        dialogProvider = ProviderFactory.scoped(new DialogFactory(interactorProvider, resourcesProvider));
        // The renderer set has six items (two dependency collections, tap, session repo, the
        // policy item factory and the renderer item factory) and three sources (two dependency
        // collections and dialogProvider).
        List rendererItems = Lists.withCapacity(6);
        List rendererSources = Lists.withCapacity(3);
        rendererItems.add(deps.rendererHandlers);
        rendererItems.add(deps.rendererItems);
        rendererSources.add(deps.rendererCallbacks);
        rendererSources.add(deps.rendererObservers);
        rendererItems.add(tapProvider);
        rendererItems.add(sessionRepo);
        rendererItems.add(policyItemFactory);
        rendererItems.add(rendererItemFactory);
        rendererSources.add(dialogProvider);
        rendererProvider = ProviderFactory.scoped(
                new RendererFactory(new ProviderSet(rendererItems, rendererSources), 2));
        slotProvider = ProviderFactory.scoped(new SlotFactory(contextHolder, parent.securitySupplier));
        // slotProvider reaches the clip set only through this unscoped item factory.
        ClipItemFactory clipItemFactory = new ClipItemFactory(slotProvider, taskRunner, 0);
        List clipItems = Lists.withCapacity(1);
        List clipSources = Lists.withCapacity(1);
        clipSources.add(deps.clipCallbacks);
        clipItems.add(clipItemFactory);
        clipProvider = ProviderFactory.scoped(new ClipFactory(1, new ProviderSet(clipItems, clipSources)));
        stateMachineProvider = ProviderFactory.scoped(
                new StateMachineFactory(webProvider, parent.queueSupplier, 0));
        List eventItems = Lists.withCapacity(1);
        List eventSources = Lists.withCapacity(1);
        eventSources.add(deps.eventCallbacks);
        eventItems.add(stateMachineProvider);
        eventProvider = ProviderFactory.scoped(new EventFactory(new ProviderSet(eventItems, eventSources), 1));
        timerProvider = ProviderFactory.scoped(new TimerFactory(webProvider, parent.queueSupplier, 0));
        TimerItemFactory timerItemFactory = new TimerItemFactory(policyProvider, taskRunner, 0);
        List lifecycleItems = Lists.withCapacity(2);
        List lifecycleSources = Lists.withCapacity(1);
        lifecycleSources.add(deps.lifecycleCallbacks);
        lifecycleItems.add(timerProvider);
        lifecycleItems.add(timerItemFactory);
        // Uses the ClockFactory form that takes a ProviderSet, unlike the form clockProvider uses
        // with the parent's state-machine supplier.
        lifecycleProvider = ProviderFactory.scoped(
                new ClockFactory(new ProviderSet(lifecycleItems, lifecycleSources), 1));
        // Consent needs rendererProvider and lifecycleProvider, so it must come after both chains.
        // Its provider then feeds consentItemFactory for the config set and consentOverlayFactory
        // for the context set.
        consentProvider = ProviderFactory.scoped(
                new ConsentFactory(contextHolder, rendererProvider, lifecycleProvider));
        ConsentItemFactory consentItemFactory = new ConsentItemFactory(baseView, consentProvider, 0);
        loaderSourceProvider = ProviderFactory.scoped(new LoaderSourceFactory(scopeHolder, settingsProvider));
        ConfigItemFactory configItemFactory = new ConfigItemFactory(dataProvider, 0);
        // Config set: six items (four dependency collections, loaderSourceProvider,
        // configItemFactory) and four sources (three dependency collections and
        // consentItemFactory).
        List configItems = Lists.withCapacity(6);
        List configSources = Lists.withCapacity(4);
        configItems.add(deps.configHandlers);
        configItems.add(deps.configItems);
        configItems.add(deps.configEntries);
        configSources.add(deps.configCallbacks);
        configSources.add(deps.configObservers);
        configSources.add(deps.configListeners);
        configItems.add(deps.configSources);
        configSources.add(consentItemFactory);
        configItems.add(loaderSourceProvider);
        configItems.add(configItemFactory);
        // Uses the same EventFactory form as eventProvider, with trailing int 0 instead of 1;
        // createRenderer reads the result as a ConfigModel.
        configProvider = ProviderFactory.scoped(new EventFactory(new ProviderSet(configItems, configSources), 0));
        // RendererFactory here takes listProvider instead of a ProviderSet; FeedItemFactory then
        // pairs it with scopeHolder for the banner set.
        feedProvider = ProviderFactory.scoped(new RendererFactory(listProvider, 1));
        FeedItemFactory feedItemFactory = new FeedItemFactory(scopeHolder, feedProvider);
        metricsProvider = ProviderFactory.scoped(new MetricsFactory(
                webProvider, parent.queueSupplier, 0));
        List bannerItems = Lists.withCapacity(2);
        List bannerSources = Lists.withCapacity(1);
        bannerSources.add(deps.bannerCallbacks);
        bannerItems.add(feedItemFactory);
        bannerItems.add(metricsProvider);
        bannerProvider = ProviderFactory.scoped(new BannerFactory(1, new ProviderSet(bannerItems, bannerSources)));
        // The cookie, context and report sets each get an item list of capacity 0 that stays
        // empty, so all their entries are in the source list.
        List cookieItems = Lists.withCapacity(0);
        List cookieSources = Lists.withCapacity(1);
        cookieSources.add(deps.cookieCallbacks);
        cookieProvider = ProviderFactory.scoped(new CookieFactory(new ProviderSet(cookieItems, cookieSources)));
        scopeProvider = ProviderFactory
                .scoped(new ScopeFactory(sinkProvider, taskRunner, fetchProvider, 0));
        List pipelineItems = Lists.withCapacity(1);
        // ProviderSets.of receives pipelineItems in both the first and third positions, together
        // with scopeProvider and a new empty list. overlayListSet below is built the same way
        // around overlayListProvider.
        ProviderSet pipelineSet = ProviderSets.of(pipelineItems, scopeProvider, pipelineItems, Lists.withCapacity(0));
        pipelineProvider = ProviderFactory.scoped(new PipelineFactory(pipelineSet, 1));
        stateProvider = ProviderFactory.scoped(new StateFactory(webProvider, parent.queueSupplier, 0));
        StateItemFactory stateItemFactory = new StateItemFactory(dataProvider, taskRunner, 0);
        List stateItems = Lists.withCapacity(2);
        List stateSources = Lists.withCapacity(1);
        stateSources.add(deps.stateCallbacks);
        stateItems.add(stateProvider);
        stateItems.add(stateItemFactory);
        // The state set is wrapped in an unscoped StateSetFactory that only sinkPipelineProvider
        // consumes.
        StateSetFactory stateSetFactory = new StateSetFactory(new ProviderSet(stateItems, stateSources));
        overlayListProvider =
                ProviderFactory.scoped(new OverlayListFactory(sinkProvider, taskRunner, fetchProvider, 0));
        List overlayListItems = Lists.withCapacity(1);
        ProviderSet overlayListSet = ProviderSets.of(
                overlayListItems, overlayListProvider, overlayListItems, Lists.withCapacity(0));
        sinkPipelineProvider = ProviderFactory.scoped(new SinkPipelineFactory(
                stateSetFactory, overlayListSet, taskRunner, parent.providersSupplier, 0));
        // A second OverlayItemFactory form that takes baseView and consentProvider and no runner;
        // it joins the context set's sources.
        OverlayItemFactory consentOverlayFactory = new OverlayItemFactory(baseView, consentProvider);
        inputProvider = ProviderFactory
                .scoped(new InputFactory(interactorProvider, taskRunner, resourcesProvider, 0));
        List contextItems = Lists.withCapacity(0);
        List contextSources = Lists.withCapacity(3);
        contextSources.add(deps.contextCallbacks);
        contextSources.add(consentOverlayFactory);
        contextSources.add(inputProvider);
        contextListProvider = ProviderFactory.scoped(new ContextListFactory(
                deps.contextSupplier, new ProviderSet(contextItems, contextSources), contextHolder, 0));
        hostProvider = ProviderFactory.scoped(new HostFactory(
                deps.contextSupplier, parent.logSource, contextHolder, parent.delaySource));
        // Storage takes hostProvider, so it must follow the host factory.
        storageProvider = ProviderFactory.scoped(new StorageFactory(deps.contextSupplier, hostProvider));
        List reportItems = Lists.withCapacity(0);
        List reportSources = Lists.withCapacity(1);
        reportSources.add(deps.reportCallbacks);
        reportProvider = ProviderFactory.scoped(new ReportFactory(new ProviderSet(reportItems, reportSources), 0));
        // Created last because its factory takes 17 inputs, including the overlay, list, banner,
        // context-list, interactor, storage, host, report and event providers built above.
        uiStateProvider =
                ProviderFactory.scoped(new UiStateFactory(
                        overlayProvider, listProvider, deps.uiConfigSupplier,
                        bannerProvider, deps.uiSettingsSupplier, parent.queueSupplier,
                        contextListProvider, interactorProvider, storageProvider,
                        hostProvider, parent.configSupplier, reportProvider,
                        parent.connectivitySupplier, parent.securitySupplier, parent.audioSupplier,
                        parent.eventSupplier, eventProvider));
    }

    @Override
    public final AdViewModel getViewModel() {
        // The provider's result is cast, so anything other than an AdViewModel from the renderer
        // factory causes a ClassCastException here.
        return (AdViewModel) rendererProvider.get();
    }

    @Override
    public final ViewRenderer createRenderer() {
        // Host fields are read one at a time and passed to Checks.notNull before use. viewList is
        // read twice: once for ViewDependencies and once for FeedArgs.
        ViewControls viewControlsProvider = hostArgs.controls;
        Checks.notNull(viewControlsProvider);
        ViewListing viewListProvider = hostArgs.viewList;
        Checks.notNull(viewListProvider);
        PagerModel feedListProvider = (PagerModel) pagerProvider.get();
        ConfigModel feedConfigProvider = (ConfigModel) configProvider.get();
        AnimationManager animationComponentManagerProvider = dependencies.core.animationManager;
        ViewListing viewModuleProvider = hostArgs.viewList;
        Checks.notNull(viewModuleProvider);
        // Combines the host's view list, tag and requestInfo() with a Resolver and a String label
        // fetched from dependency suppliers at call time.
        FeedArgs feedArgsList = new FeedArgs(
                viewModuleProvider, hostArgs.tag, (Resolver) dependencies.resolverSupplier.get(),
                hostArgs.requestInfo(), (String) dependencies.labelSupplier.get());
        WebModel rendInitializerProvider = (WebModel) webProvider.get();
        // The registry holds the core interactors first, then one UsageInteractor pairing the
        // current UsageTracker with Defaults.CONFIG; AdEvents wraps the built set.
        ItemSetBuilder interactorsBuilder = new ItemSetBuilder(2);
        interactorsBuilder.addAll(dependencies.core.interactors);
        UsageTracker usageTracker = (UsageTracker) dependencies.usageSupplier.get();
        DefaultConfig defaultConfig = Defaults.CONFIG;
        Checks.notNull(defaultConfig);
        interactorsBuilder.add(new UsageInteractor(usageTracker, defaultConfig));
        ItemSet rendInteractorRegistry = interactorsBuilder.build();
        AdEvents feedAdEventsProvider = new AdEvents(rendInteractorRegistry);

        // Eight values in constructor order: two from host arguments, two from this component's
        // providers, then the animation manager, feed args, web model and ad events.
        ViewDependencies viewDependencies = new ViewDependencies(
                viewControlsProvider, viewListProvider,
                feedListProvider, feedConfigProvider,
                animationComponentManagerProvider, feedArgsList,
                rendInitializerProvider, feedAdEventsProvider);
        // Six positional fields come from viewParams. RendererState takes audio state and event
        // log from the parent and controls from the host again.
        ViewParams params = viewParams;
        AudioState audioState = (AudioState) parentComponent.audioSupplier.get();
        ViewControls controls = hostArgs.controls;
        Checks.notNull(controls);
        EventLog eventLog = (EventLog) parentComponent.eventSupplier.get();

        return new ViewRenderer(
                viewDependencies, params.view, params.host,
                params.anchor, params.position, params.enabled,
                params.attached,
                new RendererState(audioState, controls, eventLog));
    }

    public final UiState getUiState() {
        // Casts the result of the provider with the widest set of inputs in this component.
        return (UiState) uiStateProvider.get();
    }
}
