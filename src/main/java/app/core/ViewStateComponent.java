/*
 * Builds the app-scope object graph in the constructor and serves it through public provider
 * fields, two getters and two methods that assemble a new state object on each call. Each binding
 * is a factory wrapped by CachedProvider.of. Each multibinding is a SetBindingFactory fed a list
 * of single providers and a list of whole-set sources, and its result is handed to a registry
 * factory. Bindings are created top to bottom, each taking providers made above it. The one cycle,
 * through the view cache, is closed at the end by binding a DelegatingProvider.
 */
package app.core;

import common.ClockFactory;
import common.Handlers;
import common.PresizedLists;
import dispatch.DispatcherFactory;
import sdk.InstanceProvider;

import java.util.List;

/**
 * Dependency graph for the app scope. Each binding is a provider field. The getters and
 * new...State methods read these providers, and the constructor wires them from the parent
 * component and the module bindings.
 */
public final class ViewStateComponent extends ComponentBase {
   /**
    * Supplies the parent-scope sources (context, scheduler, logger, settings and others) passed to
    * the factories, and is read only by the constructor.
    */
   public final ParentComponent parentComponent;
   /**
    * Supplies the module entry and set sources for every multibinding, and is also read on each
    * newViewState and newPresenterState call for moduleRegistrySource.
    */
   public final ModuleBindings moduleBindings;
   public final InstanceProvider schedulerProvider;
   public final InstanceProvider executorProvider;
   /**
    * Built from appEnvironment and passed to the network, storage, session and view state
    * factories.
    */
   public final ConfigHolder clockHolder;
   public final SettingsModule settingsHolder;
   public final InstanceProvider playerProvider;
   public final InstanceProvider serviceProvider;
   public final InstanceProvider dispatcherProvider;
   public final InstanceProvider repositoryProvider;
   /**
    * Built from appEnvironment and passed to most factories that need the environment, starting
    * with the executor, so it is created before all of them.
    */
   public final ContextHolder contextHolder;
   public final InstanceProvider analyticsProvider;
   public final InstanceProvider uiStateProvider;
   public final InstanceProvider authProvider;
   public final InstanceProvider tokenProvider;
   public final InstanceProvider sessionProvider;
   public final InstanceProvider formatterProvider;
   public final InstanceProvider networkProvider;
   public final InstanceProvider loggerProvider;
   public final InstanceProvider cacheProvider;
   public final InstanceProvider preferenceProvider;
   public final InstanceProvider clockProvider;
   public final InstanceProvider storageProvider;
   public final InstanceProvider modelProvider;
   public final InstanceProvider callbackProvider;
   public final InstanceProvider pipelineProvider;
   public final InstanceProvider routerProvider;
   public final InstanceProvider validatorProvider;
   public final InstanceProvider mediaProvider;
   public final InstanceProvider holderProvider;
   public final InstanceProvider presenterProvider;
   public final InstanceProvider timerProvider;
   /**
    * Typed as DelegatingProvider rather than InstanceProvider because the constructor writes its
    * delegate field after the bindings that hold it are made.
    */
   public final DelegatingProvider viewCacheHolder;
   public final InstanceProvider controllerProvider;
   public final InstanceProvider bridgeProvider;
   public final InstanceProvider rendererProvider;
   public final InstanceProvider recorderProvider;
   /**
    * Built by MapperFactory over cacheProvider, and feeds the view factory binding in the
    * controller set.
    */
   public final InstanceProvider factoryProvider;
   public final InstanceProvider mapperProvider;
   public final InstanceProvider binderProvider;
   public final InstanceProvider listenerProvider;
   public final InstanceProvider reducerProvider;
   public final InstanceProvider notifierProvider;
   public final InstanceProvider adapterProvider;
   public final InstanceProvider resolverProvider;
   public final InstanceProvider decoderProvider;
   public final InstanceProvider encoderProvider;
   public final InstanceProvider sinkProvider;

   /**
    * The cast is unchecked. The provider is built from RepositoryFactory in the constructor.
    */
   public final Repository getRepository() {
      // Each call goes through the provider, so a value of the wrong type fails here with a
      // ClassCastException rather than at construction.
      return (Repository) this.repositoryProvider.get();
   }

   /**
    * Reads through the delegating holder, which the constructor binds to the view cache before it
    * returns.
    */
   public final ViewCache getCache() {
      // The holder is bound as the constructor's last step, so any call on a finished component
      // reads a bound delegate.
      return (ViewCache) this.viewCacheHolder.get();
   }

   /**
    * Every call builds a new ViewState from the component's registries. They are passed in the
    * same order newPresenterState uses, and the module registry comes straight from
    * moduleBindings.
    */
   public final ViewState newViewState() {
      // Every registry is fetched from its provider at call time, so whether two ViewState objects
      // share a registry instance depends on CachedProvider, not on this method.
      return new ViewState((UiStateRegistry) this.uiStateProvider.get(), (FormatterRegistry) this.formatterProvider.get(),
            (MapperRegistry) this.mapperProvider.get(), (CacheRegistry) this.cacheProvider.get(),
            (ValidatorRegistry) this.validatorProvider.get(), (ModuleRegistry) this.moduleBindings.moduleRegistrySource.get(),
            (ControllerRegistry) this.controllerProvider.get(), (ReducerRegistry) this.reducerProvider.get(),
            (NotifierRegistry) this.notifierProvider.get(), (PipelineRegistry) this.pipelineProvider.get());
   }

   /**
    * Same arguments as newViewState, in the same order. Keep the two lists in step when a registry
    * is added.
    */
   public final PresenterState newPresenterState() {
      return new PresenterState((UiStateRegistry) this.uiStateProvider.get(), (FormatterRegistry) this.formatterProvider.get(),
            (MapperRegistry) this.mapperProvider.get(), (CacheRegistry) this.cacheProvider.get(),
            (ValidatorRegistry) this.validatorProvider.get(), (ModuleRegistry) this.moduleBindings.moduleRegistrySource.get(),
            (ControllerRegistry) this.controllerProvider.get(), (ReducerRegistry) this.reducerProvider.get(),
            (NotifierRegistry) this.notifierProvider.get(), (PipelineRegistry) this.pipelineProvider.get());
   }

   /**
    * Wiring order matters. Each field handed to a factory is assigned above that line, because
    * Java rejects reading a final field before it is assigned. A new binding must go below
    * everything it takes.
    */
   public ViewStateComponent(ParentComponent parentComponent, ModuleBindings moduleBindings, AppEnvironment appEnvironment, DataModule dataModule, UiModule uiModule) {
      // Assigned first because later steps read this.parentComponent and this.moduleBindings, and
      // a final field can't be read before its assignment.
      this.parentComponent = parentComponent;
      this.moduleBindings = moduleBindings;
      // One dispose container is shared by the service, listener and view factory bindings.
      DisposeContainer disposeContainer = new DisposeContainer();
      this.contextHolder = new ContextHolder(appEnvironment);
      // Takes the disk executor, contextHolder and the log source, and serviceProvider and
      // listenerProvider both reuse this provider.
      this.executorProvider = CachedProvider.of(new ExecutorFactory(moduleBindings.diskExecutorSource, this.contextHolder, parentComponent.logSource, 0));
      this.serviceProvider = CachedProvider.of(new ServiceFactory(disposeContainer, this.executorProvider, 1));
      // Entry and set lists are presized to exactly what is added below: here one entry and two
      // set sources. Update the size when adding a contribution.
      List repositoryEntries = PresizedLists.create(1);
      List repositorySets = PresizedLists.create(2);
      repositorySets.add(moduleBindings.repositorySetSource);
      repositorySets.add(moduleBindings.repositoryExtraSetSource);
      // Adds to the entry and set lists are interleaved. Only the order within each list follows
      // the add calls.
      repositoryEntries.add(this.serviceProvider);
      // Single providers go in the first list and whole-set sources in the second.
      SetBindingFactory repositorySet = new SetBindingFactory(repositoryEntries, repositorySets);
      // getRepository reads this provider, and the view state factory takes it too.
      this.repositoryProvider = CachedProvider.of(new RepositoryFactory(repositorySet, 0));
      // Shared dispatcher, taken by the scheduler, token, logger, preference, media, binder and
      // model bindings and by the view state factory.
      this.dispatcherProvider = CachedProvider.of(DispatcherFactory.INSTANCE);
      // Needs dispatcherProvider from the line above, and the scheduler then joins the cache set
      // as an entry.
      this.schedulerProvider = CachedProvider.of(new SchedulerFactory(this.dispatcherProvider, parentComponent.schedulerSource, 0));
      this.clockHolder = new ConfigHolder(appEnvironment);
      this.settingsHolder = new SettingsModule(appEnvironment);
      // Uses settingsHolder and contextHolder from above. The session binding takes this provider,
      // so the player is built before it.
      this.playerProvider = CachedProvider.of(new PlayerFactory(parentComponent.clockSource, parentComponent.settingsSource, this.contextHolder, this.settingsHolder, moduleBindings.eventSource));
      // Both factories wrap dataModule and are passed only to the session binding. MultiFactory is
      // reused later with a different int and the adapter set.
      DataModuleFactory dataViewFactory = new DataModuleFactory(1, dataModule);
      MultiFactory dataGestureFactory = new MultiFactory(3, dataModule);
      // This one default handler is passed to every binding below that takes a handler.
      EventHandler handler = Handlers.DEFAULT;
      // Arguments are positional. clockHolder fills MediaServiceFactory's config slot,
      // contextHolder its clock slot and playerProvider its request queue slot. That factory casts
      // each of them on get, so a swap shows up there as a ClassCastException, not here.
      this.sessionProvider = CachedProvider.of(new MediaServiceFactory(parentComponent.contextSource, parentComponent.schedulerSource,
            parentComponent.keySource, this.clockHolder, this.contextHolder, moduleBindings.playerTypeSource, this.playerProvider,
            dataViewFactory, dataGestureFactory, parentComponent.loggerSource, moduleBindings.stateLoggerSource,
            parentComponent.viewHolderSource, moduleBindings.eventSource));
      // Entries built on sessionProvider feed the cache, ui state, mapper, validator and model
      // sets.
      SessionSetFactory sessionSet = new SessionSetFactory(this.sessionProvider, 1);
      // Three entries: the module entry, the scheduler and the session set.
      List cacheEntries = PresizedLists.create(3);
      List cacheSets = PresizedLists.create(2);
      cacheEntries.add(moduleBindings.cacheEntrySource);
      cacheSets.add(moduleBindings.cacheSetSource);
      cacheSets.add(moduleBindings.cacheExtraSetSource);
      cacheEntries.add(this.schedulerProvider);
      cacheEntries.add(sessionSet);
      SetBindingFactory cacheSet = new SetBindingFactory(cacheEntries, cacheSets);
      // Besides newViewState and newPresenterState, this provider feeds factoryProvider, so it
      // must exist before the controller set is built.
      this.cacheProvider = CachedProvider.of(new CacheFactory(cacheSet, 0));
      // Network and storage take the same parent context and network state sources plus
      // clockHolder and contextHolder, but in different argument positions, so arguments can't be
      // copied between them as they stand.
      this.networkProvider = CachedProvider.of(new NetworkFactory(parentComponent.contextSource, parentComponent.networkStateSource,
            parentComponent.connectivitySource, this.clockHolder, this.contextHolder, parentComponent.clockSource));
      this.storageProvider = CachedProvider.of(new StorageFactory(parentComponent.contextSource, parentComponent.networkStateSource,
            this.clockHolder, this.contextHolder, parentComponent.clockSource, parentComponent.locationSource, moduleBindings.storageKeySource));
      // Auth, analytics, bridge and callback take the same triple of network provider, handler and
      // storage provider, differing only in factory class and trailing int, so network and storage
      // must be built first.
      this.authProvider = CachedProvider.of(new AuthFactory(this.networkProvider, handler, this.storageProvider, 0));
      this.tokenProvider = CachedProvider.of(new TokenFactory(this.dispatcherProvider, parentComponent.schedulerSource, 0));
      SessionAuthFactory sessionAuth = new SessionAuthFactory(this.sessionProvider, handler, 0);
      // Five entries: two module entries, auth, token and session auth.
      List uiStateEntries = PresizedLists.create(5);
      List uiStateSets = PresizedLists.create(2);
      uiStateEntries.add(moduleBindings.uiStateEntrySource);
      uiStateEntries.add(moduleBindings.uiStateExtraEntrySource);
      uiStateSets.add(moduleBindings.uiStateSetSource);
      uiStateSets.add(moduleBindings.uiStateExtraSetSource);
      uiStateEntries.add(this.authProvider);
      uiStateEntries.add(this.tokenProvider);
      uiStateEntries.add(sessionAuth);
      SetBindingFactory uiStateSet = new SetBindingFactory(uiStateEntries, uiStateSets);
      // UiStateFactory takes its int first and the set second, as ControllerFactory does, the
      // reverse of the other registry factories here.
      this.uiStateProvider = CachedProvider.of(new UiStateFactory(0, uiStateSet));
      this.analyticsProvider = CachedProvider.of(new AnalyticsFactory(this.networkProvider, handler, this.storageProvider, 1));
      this.loggerProvider = CachedProvider.of(new LoggingFactory(this.dispatcherProvider, parentComponent.schedulerSource, 0));
      // PreferenceFactory here takes the dispatcher and the scheduler. It is reused below with the
      // router provider and the handler instead.
      this.preferenceProvider = CachedProvider.of(new PreferenceFactory(this.dispatcherProvider, parentComponent.schedulerSource, 2));
      // Taken by the clock binding in the router set and, at the end, by the view cache factory.
      this.clockProvider = CachedProvider.of(ClockFactory.INSTANCE);
      ClockBindingFactory clockBinding = new ClockBindingFactory(this.clockProvider, handler, 0);
      List routerEntries = PresizedLists.create(2);
      List routerSets = PresizedLists.create(1);
      routerSets.add(moduleBindings.routerSetSource);
      routerEntries.add(this.preferenceProvider);
      routerEntries.add(clockBinding);
      SetBindingFactory routerSet = new SetBindingFactory(routerEntries, routerSets);
      // Its set has one module set source and two entries, the preference provider and the clock
      // binding, and both must exist first.
      this.routerProvider = CachedProvider.of(new RouterFactory(routerSet, this.contextHolder, 0));
      // Built on routerProvider, so the router must be assigned first. It then joins the mapper
      // set.
      PreferenceFactory routerPreference = new PreferenceFactory(this.routerProvider, handler, 1);
      SessionMapperFactory sessionMapper = new SessionMapperFactory(this.sessionProvider, handler, 1);
      // Six entries: two module entries plus analytics, logger, router preference and session
      // mapper.
      List mapperEntries = PresizedLists.create(6);
      List mapperSets = PresizedLists.create(2);
      mapperEntries.add(moduleBindings.mapperEntrySource);
      mapperEntries.add(moduleBindings.mapperExtraEntrySource);
      mapperSets.add(moduleBindings.mapperSetSource);
      mapperSets.add(moduleBindings.mapperExtraSetSource);
      mapperEntries.add(this.analyticsProvider);
      mapperEntries.add(this.loggerProvider);
      mapperEntries.add(routerPreference);
      mapperEntries.add(sessionMapper);
      SetBindingFactory mapperSet = new SetBindingFactory(mapperEntries, mapperSets);
      // MapperFactory appears again for factoryProvider with cacheProvider and a different int, so
      // the class alone doesn't tell which registry a provider is.
      this.mapperProvider = CachedProvider.of(new MapperFactory(mapperSet, 2));
      this.resolverProvider = CachedProvider.of(new ResolverFactory(this.contextHolder, parentComponent.settingsSource));
      ResolverBindingFactory resolverBinding = new ResolverBindingFactory(this.resolverProvider, handler, 0);
      List adapterEntries = PresizedLists.create(1);
      List adapterSets = PresizedLists.create(1);
      adapterSets.add(moduleBindings.adapterSetSource);
      adapterEntries.add(resolverBinding);
      SetBindingFactory adapterSet = new SetBindingFactory(adapterEntries, adapterSets);
      // Chain: resolver provider, then its binding, then a set with the module adapter sets,
      // wrapped by MultiFactory.
      this.adapterProvider = CachedProvider.of(new MultiFactory(1, adapterSet));
      this.mediaProvider = CachedProvider.of(new MediaFactory(this.dispatcherProvider, parentComponent.schedulerSource, 0));
      List formatterEntries = PresizedLists.create(1);
      List formatterSets = PresizedLists.create(1);
      formatterSets.add(moduleBindings.formatterSetSource);
      formatterEntries.add(this.mediaProvider);
      SetBindingFactory formatterSet = new SetBindingFactory(formatterEntries, formatterSets);
      // The media provider is the formatter set's only single entry. The rest of the set comes
      // from the module set source.
      this.formatterProvider = CachedProvider.of(new FormatterFactory(formatterSet, 1));
      // Shares disposeContainer and executorProvider with serviceProvider, both assigned above.
      this.listenerProvider = CachedProvider.of(new ListenerFactory(disposeContainer, this.executorProvider));
      SessionListenerFactory sessionListener = new SessionListenerFactory(this.sessionProvider, 0);
      // Six entries: three module entries, the last module entry, the listener and the session
      // listener. There are three set sources.
      List validatorEntries = PresizedLists.create(6);
      List validatorSets = PresizedLists.create(3);
      validatorEntries.add(moduleBindings.validatorEntrySource);
      validatorEntries.add(moduleBindings.validatorSecondEntrySource);
      validatorEntries.add(moduleBindings.validatorThirdEntrySource);
      validatorSets.add(moduleBindings.validatorSetSource);
      validatorSets.add(moduleBindings.validatorSecondSetSource);
      validatorSets.add(moduleBindings.validatorThirdSetSource);
      validatorEntries.add(moduleBindings.validatorLastEntrySource);
      validatorEntries.add(this.listenerProvider);
      validatorEntries.add(sessionListener);
      SetBindingFactory validatorSet = new SetBindingFactory(validatorEntries, validatorSets);
      // The validator registry is built by FormatterFactory, the same class as the formatter
      // registry, and is told apart only by its set and int argument.
      this.validatorProvider = CachedProvider.of(new FormatterFactory(validatorSet, 0));
      this.factoryProvider = CachedProvider.of(new MapperFactory(this.cacheProvider, 1));
      // Wraps factoryProvider, so the cache, factory, view factory and controller set must be
      // built in that order.
      ViewFactoryBinding viewFactory = new ViewFactoryBinding(disposeContainer, this.factoryProvider);
      // The controller set's second entry, after the view factory.
      this.binderProvider = CachedProvider.of(new BinderFactory(this.dispatcherProvider, parentComponent.schedulerSource, 0));
      List controllerEntries = PresizedLists.create(2);
      List controllerSets = PresizedLists.create(1);
      controllerSets.add(moduleBindings.controllerSetSource);
      controllerEntries.add(viewFactory);
      controllerEntries.add(this.binderProvider);
      SetBindingFactory controllerSet = new SetBindingFactory(controllerEntries, controllerSets);
      this.controllerProvider = CachedProvider.of(new ControllerFactory(1, controllerSet));
      // One DataModuleSource is shared by the reducer, timer, recorder, encoder, decoder, sink,
      // renderer and view cache bindings.
      DataModuleSource dataSource = new DataModuleSource(dataModule);
      DataViewFactory dataView = new DataViewFactory(dataSource);
      // Pairs the data view with the parent scheduler. This binding is the reducer set's only
      // single entry.
      DataViewBinding dataViewBinding = new DataViewBinding(dataView, parentComponent.schedulerSource);
      List reducerEntries = PresizedLists.create(1);
      List reducerSets = PresizedLists.create(1);
      reducerSets.add(moduleBindings.reducerSetSource);
      reducerEntries.add(dataViewBinding);
      SetBindingFactory reducerSet = new SetBindingFactory(reducerEntries, reducerSets);
      // ReducerFactory takes only the set, with no int argument.
      this.reducerProvider = CachedProvider.of(new ReducerFactory(reducerSet));
      this.bridgeProvider = CachedProvider.of(new BridgeFactory(this.networkProvider, handler, this.storageProvider, 0));
      List notifierEntries = PresizedLists.create(1);
      // The notifier set has one contribution, bridgeProvider, and an empty set-source list.
      SetBindingFactory notifierSet = SetFactoryHelper.addAndBuild(notifierEntries, this.bridgeProvider, notifierEntries, PresizedLists.create(0));
      this.notifierProvider = CachedProvider.of(new NotifierFactory(notifierSet, 1));
      this.modelProvider = CachedProvider.of(new ModelFactory(this.dispatcherProvider, this.parentComponent.schedulerSource, 0));
      SessionModelFactory sessionModel = new SessionModelFactory(this.sessionProvider, handler, 0);
      List modelEntries = PresizedLists.create(2);
      List modelSets = PresizedLists.create(1);
      modelSets.add(this.moduleBindings.modelSetSource);
      modelEntries.add(this.modelProvider);
      modelEntries.add(sessionModel);
      SetBindingFactory modelSet = new SetBindingFactory(modelEntries, modelSets);
      // Wraps the model set. The callback set below goes to the pipeline unwrapped, alongside it.
      ModelSetFactory modelSetFactory = new ModelSetFactory(modelSet);
      this.callbackProvider = CachedProvider.of(new CallbackFactory(this.networkProvider, handler, this.storageProvider, 0));
      List callbackEntries = PresizedLists.create(1);
      // Same shape as the notifier set: only callbackProvider, with no set sources.
      SetBindingFactory callbackSet = SetFactoryHelper.addAndBuild(callbackEntries, this.callbackProvider, callbackEntries, PresizedLists.create(0));
      // modelSetFactory is used only here, so the model set is reached only through the pipeline.
      this.pipelineProvider = CachedProvider.of(new PipelineFactory(modelSetFactory, callbackSet, handler, this.parentComponent.keySource, 0));
      // Shared by the environment binding and by the recorder, encoder and decoder factories.
      EnvironmentModule environmentModule = new EnvironmentModule(appEnvironment);
      EnvironmentBinding environmentBinding = new EnvironmentBinding(this.contextHolder, environmentModule,
            this.moduleBindings.timeSource, this.settingsHolder, this.moduleBindings.environmentSource);
      List environmentEntries = PresizedLists.create(1);
      List environmentSets = PresizedLists.create(1);
      environmentSets.add(this.moduleBindings.environmentSetSource);
      environmentEntries.add(this.moduleBindings.environmentEntrySource);
      SetBindingFactory environmentSet = new SetBindingFactory(environmentEntries, environmentSets);
      // Passed only to the view state factory, together with environmentBinding.
      EnvironmentSetFactory environmentSetFactory = new EnvironmentSetFactory(environmentSet);
      // Not stored. It is reached only through the view cache factory below.
      ViewStateFactory viewStateFactory = new ViewStateFactory(this.clockHolder, this.contextHolder, this.repositoryProvider,
            this.validatorProvider, this.moduleBindings.rendererSource, environmentBinding, this.dispatcherProvider, environmentSetFactory);
      UiModuleRootFactory uiModuleRoot = new UiModuleRootFactory(uiModule);
      UiModuleBindingFactory uiModuleBinding = new UiModuleBindingFactory(uiModule);
      UiModuleExtraFactory uiModuleExtra = new UiModuleExtraFactory(uiModule);
      // Reads the mapper, ui state and formatter providers built above, plus the three ui module
      // factories.
      this.presenterProvider = CachedProvider.of(new PresenterFactory(uiModuleRoot, uiModuleBinding, uiModuleExtra,
            this.mapperProvider, this.uiStateProvider, this.formatterProvider, this.moduleBindings.diskExecutorSource,
            this.contextHolder, this.parentComponent.handlerSource, this.moduleBindings.deviceSource));
      // This BinderFactory constructor takes uiModule and the presenter provider, unlike
      // binderProvider's, and the result goes only to the view cache factory.
      BinderFactory presenterBinder = new BinderFactory(uiModule, this.presenterProvider);
      // Takes only contextHolder, and is shared by the timer binding and the view cache factory.
      this.holderProvider = CachedProvider.of(new HolderFactory(this.contextHolder, 0));
      UiModuleFactory uiModuleFactory = new UiModuleFactory(0, uiModule);
      // TimerFactory is used twice: over uiModule for the timer binding, and over timerSource for
      // timerProvider.
      TimerFactory uiTimerFactory = new TimerFactory(4, uiModule);
      TimerSource timerSource = new TimerSource(dataSource);
      this.timerProvider = CachedProvider.of(new TimerFactory(1, timerSource));
      // Shared by rendererProvider and the view cache factory. It takes timerProvider, so the
      // timer is built first.
      TimerBindingFactory timerBinding = new TimerBindingFactory(this.parentComponent.trackerSource, this.moduleBindings.deviceSource,
            this.holderProvider, dataSource, uiModuleFactory, uiTimerFactory, this.parentComponent.schedulerSource, this.timerProvider);
      // Created empty before the bindings that take it, because the view cache built below needs
      // those bindings in turn. The holder has no delegate until the end of this constructor, so
      // nothing may read through it before then.
      this.viewCacheHolder = new DelegatingProvider();
      // None of these providers is asked for a value in the constructor, so the empty holder they
      // take is not read before it is bound.
      this.recorderProvider = CachedProvider.of(new RecorderFactory(environmentModule, this.viewCacheHolder, dataSource, 0));
      this.encoderProvider = CachedProvider.of(new EncoderFactory(environmentModule, this.viewCacheHolder, dataSource));
      this.decoderProvider = CachedProvider.of(new DecoderFactory(environmentModule, this.viewCacheHolder, dataSource, 1));
      // LoggingFactory here takes the view cache holder and the data source, unlike the
      // dispatcher-based loggerProvider.
      this.sinkProvider = CachedProvider.of(new LoggingFactory(this.viewCacheHolder, dataSource, 3));
      this.rendererProvider = CachedProvider.of(new RendererFactory(this.parentComponent.contextSource, dataSource, timerBinding, this.viewCacheHolder));
      // Used only by the view cache factory.
      DeviceContextFactory deviceContext = new DeviceContextFactory(this.parentComponent.contextSource, this.moduleBindings.deviceSource);
      // Kept only in a local. Other code reaches it through viewCacheHolder or getCache.
      InstanceProvider viewCache = CachedProvider.of(new ViewCacheFactory(viewStateFactory, this.parentComponent.schedulerSource,
            dataSource, presenterBinder, timerBinding, this.holderProvider, this.moduleBindings.bridgeFactorySource,
            this.recorderProvider, this.encoderProvider, this.decoderProvider, this.sinkProvider, this.rendererProvider,
            deviceContext, this.parentComponent.loggerSource, this.parentComponent.handlerSource,
            this.parentComponent.contextSource, this.timerProvider, this.clockProvider, this.parentComponent.sessionSource));
      // The view cache depends on itself through the delegating holder, which may be bound only once.
      if (this.viewCacheHolder.delegate != null) {
         // Construction fails as a whole, so no component is returned with a holder bound twice.
         throw new IllegalStateException();
      }
      // From here on, viewCacheHolder and getCache resolve to this provider.
      this.viewCacheHolder.delegate = viewCache;
   }
}
