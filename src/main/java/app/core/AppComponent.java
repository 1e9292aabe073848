/*
 * Assembles the application's object graph from a ParentModule, an AppConfig, an AppEnvironment
 * and a SettingsHolder, and keeps each shared binding as an InstanceProvider produced by
 * ProviderFactory.cached. Values come in from module and config providers and pass through
 * single-object factories. Set bindings are built by filling an entries list and a collections
 * list and wrapping both in a SetProvider that feeds a factory. The accessors and the two UI
 * factory methods only call get() on these providers and cast the result. buildRuntime also
 * composes new request, handler and feature objects from environment and settings data on every
 * call.
 */
package app.core;

import android.content.Context;

import common.Checks;
import common.ListFactory;
import common.WorkExecutors;
import network.HttpClientModule;
import sdk.InstanceProvider;
import startup.Initializer;
import time.Clocks;
import util.TokenModule;

import java.util.List;
import java.util.Set;

/**
 * Dependency graph wired by hand. Every binding is a final field created in the constructor, so
 * each one must be built after everything passed into it. The statement order below is therefore
 * the dependency order. Accessor methods read bindings back through InstanceProvider.get().
 */
public final class AppComponent extends BaseComponent {
    /**
     * Supplies platform-level providers used throughout the constructor, such as
     * applicationProvider, schedulerProvider, keyStore, storageRootProvider and the config
     * providers for network, feed, search and push.
     */
    public final ParentModule module;
    /**
     * Supplies most contributions to the set bindings (the collection and entry providers). It
     * also supplies contextProvider and deviceInfoProvider, and the eventLogger and baseHandlers
     * that buildRuntime reads from baseModule.
     */
    public final AppConfig config;
    /**
     * Read in the constructor by ContextModule, ClientInfoProvider and RequestContextProvider.
     * buildRuntime also reads it directly on each call: clientInfo, requestContext, requestId and
     * createMetadata().
     */
    public final AppEnvironment environment;
    /**
     * Passed as-is to many listener factories below, and read by buildRuntime for webViewConfig,
     * menuStore and collectListeners.
     */
    public final SettingsHolder settings;
    /**
     * One CompositeDisposable per component, handed to sessionGate, cookieProvider and the log
     * listener, so all three share it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Built from environment before any provider, because most factories below take it as an
     * input.
     */
    public final ContextModule dataSource;

    /**
     * Both sessionGate and cookieProvider wrap this provider, so it is assigned ahead of them.
     */
    public final InstanceProvider sessionProvider;
    public final InstanceProvider sessionGate;
    public final InstanceProvider accountProvider;
    public final InstanceProvider keyProvider;
    public final InstanceProvider tokenStore;
    public final InstanceProvider authProvider;
    public final InstanceProvider loginProvider;
    public final InstanceProvider userProvider;
    public final InstanceProvider syncProvider;
    public final InstanceProvider requestProvider;
    /**
     * Built from HttpClientModule.factory with no constructor inputs. Seven factories draw on it
     * (retrofit, sessionStore, settings, inbox, download, theme and favorite), and buildRuntime
     * reads it for the RequestSession.
     */
    public final InstanceProvider httpClientProvider;
    public final InstanceProvider retrofitProvider;
    public final InstanceProvider cacheProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider feedProvider;
    public final InstanceProvider searchProvider;
    public final InstanceProvider sharedProvider;
    public final InstanceProvider sessionStore;
    public final InstanceProvider settingsProvider;
    public final InstanceProvider preferencesProvider;
    public final InstanceProvider sourceProvider;
    public final InstanceProvider storageProvider;
    public final InstanceProvider interceptorProvider;
    public final InstanceProvider clientProvider;
    public final InstanceProvider dbProvider;
    public final InstanceProvider apiProvider;
    public final InstanceProvider chatProvider;
    public final InstanceProvider inboxProvider;
    public final InstanceProvider eventProvider;
    public final InstanceProvider pushProvider;
    public final InstanceProvider mediaProvider;
    public final InstanceProvider downloadProvider;
    public final InstanceProvider attachmentProvider;
    public final InstanceProvider cookieProvider;
    public final InstanceProvider uploadProvider;
    public final InstanceProvider logProvider;
    public final InstanceProvider themeProvider;
    public final InstanceProvider languageProvider;
    public final InstanceProvider analyticsProvider;
    public final InstanceProvider linkProvider;
    public final InstanceProvider draftProvider;
    public final InstanceProvider reminderProvider;
    public final InstanceProvider favoriteProvider;
    public final InstanceProvider playerProvider;
    public final InstanceProvider historyProvider;
    public final InstanceProvider exportProvider;
    public final InstanceProvider lookupProvider;
    public final InstanceProvider routeProvider;
    public final InstanceProvider exitProvider;
    public final InstanceProvider pollProvider;
    public final InstanceProvider tagProvider;
    public final InstanceProvider mentionProvider;
    public final InstanceProvider shareProvider;
    public final InstanceProvider reportProvider;
    /**
     * Assigned last because its factory takes nine of the provider fields above: event, api,
     * analytics, tag, user, share, mention, report and attachment.
     */
    public final InstanceProvider rootProvider;

    /**
     * Locals such as settingsAdapter, clientInfoProvider and the various listener factories are
     * passed in unwrapped and are not kept as fields. After construction, only the fields are
     * reachable.
     */
    public AppComponent(ParentModule module, AppConfig config, AppEnvironment environment, SettingsHolder settings) {
        this.module = module;
        this.config = config;
        // tokenModule is used only by requestHandler. tokenStore instead reads the static
        // TokenModule.tokenDefaults.
        TokenModule tokenModule = new TokenModule();
        this.environment = environment;
        this.settings = settings;
        new DefaultRegistry();
        new Initializer(null);
        this.dataSource = new ContextModule(environment);

        this.sessionProvider = ProviderFactory.cached(new SessionProviderFactory(
            this.config.contextProvider, this.dataSource, this.module.sessionSourceProvider, 0));
        // sessionGate later becomes an entry of the request set, so the request set depends on the
        // session provider through it.
        this.sessionGate = ProviderFactory.cached(new SessionGateFactory(
            this.disposables, this.sessionProvider, 1));
        this.accountProvider = ProviderFactory.cached(new AccountProviderFactory(
            this.module.accountSourceProvider, 0));
        // keyProvider comes before tokenStore, syncProvider, sourceProvider, languageProvider and
        // pollProvider, all of which take it.
        this.keyProvider = ProviderFactory.cached(new KeyProviderFactory(0, this.dataSource));
        this.tokenStore = ProviderFactory.cached(new TokenStoreFactory(
            this.dataSource, this.module.keyStore, this.keyProvider, TokenModule.tokenDefaults, 0));
        this.authProvider = ProviderFactory.cached(new AuthProviderFactory(
            this.module.applicationProvider, this.tokenStore, 0));
        this.loginProvider = ProviderFactory.cached(new LoginProviderFactory(
            this.tokenStore, this.accountProvider));
        // Needs accountProvider, authProvider and loginProvider, which is why those three come
        // first. userProvider in turn feeds the sync, source, language and poll providers and the
        // root graph.
        this.userProvider = ProviderFactory.cached(new UserProviderFactory(
            this.accountProvider, this.authProvider, this.module.schedulerProvider, this.loginProvider,
            this.module.userOptionsProvider, 0));
        this.syncProvider = ProviderFactory.cached(new SyncProviderFactory(
            this.userProvider, WorkExecutors.shared, this.keyProvider, 0));
        // This one SettingsAdapter instance is shared by requestSettings, repositoryProvider and
        // storageProvider.
        SettingsAdapter settingsAdapter = new SettingsAdapter(settings);
        RequestSettingsFactory requestSettings = new RequestSettingsFactory(settingsAdapter);
        RequestHandlerFactory requestHandler = new RequestHandlerFactory(tokenModule, requestSettings, 1);
        // Request set: sessionGate and requestHandler go into the entries list, and the two config
        // providers plus syncProvider go into the collections list. Every presized count in this
        // constructor equals the number of adds made into that list, for example 2 entries and 3
        // collections here.
        List requestEntries = ListFactory.presized(2);
        List requestCollections = ListFactory.presized(3);
        requestCollections.add(this.config.requestCollectionProvider);
        requestCollections.add(this.config.requestExtraCollectionProvider);
        requestEntries.add(this.sessionGate);
        requestCollections.add(this.syncProvider);
        requestEntries.add(requestHandler);
        // requestProvider backs requestSource(), the RequestRegistry in buildRuntime, and
        // lookupProvider further down.
        this.requestProvider = ProviderFactory.cached(new ListenerSetFactory(
            new SetProvider(requestEntries, requestCollections), 0));
        this.httpClientProvider = ProviderFactory.cached(HttpClientModule.factory);
        this.retrofitProvider = ProviderFactory.cached(new RetrofitProviderFactory(
            this.httpClientProvider, this.module.schedulerProvider, 0));
        // clientInfoProvider is reused by the repository, feed and search factories, and
        // requestContextProvider only by the cache factory. Neither is wrapped by
        // ProviderFactory.cached.
        ClientInfoProvider clientInfoProvider = new ClientInfoProvider(environment);
        RequestContextProvider requestContextProvider = new RequestContextProvider(environment);
        this.cacheProvider = ProviderFactory.cached(new CacheProviderFactory(
            this.module.storageRootProvider, this.module.pushConfigProvider, this.dataSource,
            requestContextProvider, this.config.settingsSourceProvider));
        SettingsValueProvider settingsValue = new SettingsValueProvider(1, settings);
        // repositoryProvider is wrapped five more times below: repositoryListener, repositoryTask,
        // repositoryEvent, repositoryUpload and repositoryFavorite. It therefore has to precede
        // all of those.
        this.repositoryProvider = ProviderFactory.cached(new RepositoryProviderFactory(
            this.module.applicationProvider, this.module.schedulerProvider, this.module.networkConfigProvider,
            clientInfoProvider, this.dataSource, this.config.repositorySourceProvider,
            this.cacheProvider, settingsValue, settingsAdapter,
            this.module.repositoryConfigProvider, this.config.repositoryCacheProvider,
            this.module.repositoryOptionsProvider, this.config.settingsSourceProvider));
        RepositoryListenerFactory repositoryListener = new RepositoryListenerFactory(this.repositoryProvider, 1);
        this.feedProvider = ProviderFactory.cached(new FeedProviderFactory(
            this.module.applicationProvider, this.module.contentSourceProvider, this.module.feedConfigProvider,
            clientInfoProvider, this.dataSource, this.module.storageRootProvider));
        this.searchProvider = ProviderFactory.cached(new SearchProviderFactory(
            this.module.applicationProvider, this.module.contentSourceProvider, clientInfoProvider,
            this.dataSource, this.module.storageRootProvider, this.module.searchConfigProvider,
            this.config.searchSourceProvider));
        // Needs both feedProvider and searchProvider. The chat, draft and history providers take
        // the same three inputs: feed, the shared executor and search.
        this.sharedProvider = ProviderFactory.cached(new SharedProviderFactory(
            this.feedProvider, WorkExecutors.shared, this.searchProvider, 1));
        this.sessionStore = ProviderFactory.cached(new SessionStoreFactory(
            this.httpClientProvider, this.module.schedulerProvider, 0));
        this.settingsProvider = ProviderFactory.cached(new SettingsProviderFactory(
            this.httpClientProvider, this.module.schedulerProvider, 2));
        // Preferences set: settingsProvider is its one entry and the config provider its one
        // collection.
        List preferenceEntries = ListFactory.presized(1);
        List preferenceCollections = ListFactory.presized(1);
        preferenceCollections.add(this.config.preferencesCollectionProvider);
        preferenceEntries.add(this.settingsProvider);
        this.preferencesProvider = ProviderFactory.cached(new PreferencesProviderFactory(
            new SetProvider(preferenceEntries, preferenceCollections), this.dataSource, 0));
        // Uses the SettingsProviderFactory type with different arguments than settingsProvider.
        // This local and repositoryTask are entries of the interceptor set, so preferencesProvider
        // and repositoryProvider must come before that set.
        SettingsProviderFactory preferencesTask = new SettingsProviderFactory(
            this.preferencesProvider, WorkExecutors.shared, 1);
        RepositoryTaskFactory repositoryTask = new RepositoryTaskFactory(
            this.repositoryProvider, WorkExecutors.shared, 1);
        this.sourceProvider = ProviderFactory.cached(new SourceProviderFactory(
            this.userProvider, this.keyProvider));
        // storageProvider is wrapped by storageListener, storageUpload and storageAnalytics, which
        // feed the interceptor, upload and analytics sets respectively.
        this.storageProvider = ProviderFactory.cached(new StorageProviderFactory(
            this.module.applicationProvider, settingsAdapter, this.dataSource, this.module.keyStore, Clocks.system));
        StorageListenerFactory storageListener = new StorageListenerFactory(settings, this.storageProvider, 0);
        // Interceptor set: seven entries and three collections. Its provider backs
        // clientRepository(), both UI factories and clientProvider.
        List interceptorEntries = ListFactory.presized(7);
        List interceptorCollections = ListFactory.presized(3);
        interceptorEntries.add(this.config.interceptorEntryProvider);
        interceptorEntries.add(this.config.interceptorExtraEntryProvider);
        interceptorCollections.add(this.config.interceptorCollectionProvider);
        interceptorCollections.add(this.config.interceptorExtraCollectionProvider);
        interceptorEntries.add(this.sharedProvider);
        interceptorEntries.add(this.sessionStore);
        interceptorEntries.add(preferencesTask);
        interceptorEntries.add(repositoryTask);
        interceptorCollections.add(this.sourceProvider);
        interceptorEntries.add(storageListener);
        this.interceptorProvider = ProviderFactory.cached(new InterceptorProviderFactory(
            new SetProvider(interceptorEntries, interceptorCollections), 2));
        // clientProvider is wrapped by clientListener, clientReminder, clientPlayer and clientTag,
        // and buildRuntime passes its value to settings.collectListeners.
        this.clientProvider = ProviderFactory.cached(new ClientProviderFactory(
            this.interceptorProvider, this.dataSource, this.module.networkConfigProvider));
        ClientListenerFactory clientListener = new ClientListenerFactory(settings, this.clientProvider, 0);
        DeviceInfoFactory deviceInfo = new DeviceInfoFactory(
            this.module.applicationProvider, this.config.deviceInfoProvider);
        SettingsFlagProvider settingsFlag = new SettingsFlagProvider(settings);
        // dbProvider reaches consumers in two ways: databaseListener puts it into the api set, and
        // buildRuntime binds it on the background executor.
        this.dbProvider = ProviderFactory.cached(new DatabaseProviderFactory(
            deviceInfo, this.module.applicationProvider, this.module.databaseConfigProvider,
            settingsFlag, Clocks.system, 0));
        DatabaseListenerFactory databaseListener = new DatabaseListenerFactory(settings, this.dbProvider);
        // Api set has five entries (two from config, retrofitProvider, repositoryListener and
        // databaseListener) and three collections (two from config, plus clientListener).
        List apiEntries = ListFactory.presized(5);
        List apiCollections = ListFactory.presized(3);
        apiEntries.add(this.config.apiEntryProvider);
        apiCollections.add(this.config.apiCollectionProvider);
        apiCollections.add(this.config.apiExtraCollectionProvider);
        apiEntries.add(this.config.apiExtraEntryProvider);
        apiEntries.add(this.retrofitProvider);
        apiEntries.add(repositoryListener);
        apiCollections.add(clientListener);
        apiEntries.add(databaseListener);
        this.apiProvider = ProviderFactory.cached(new ApiProviderFactory(
            new SetProvider(apiEntries, apiCollections), 0));
        this.chatProvider = ProviderFactory.cached(new ChatProviderFactory(
            this.feedProvider, WorkExecutors.shared, this.searchProvider, 0));
        this.inboxProvider = ProviderFactory.cached(new InboxProviderFactory(
            this.httpClientProvider, this.module.schedulerProvider, 0));
        RepositoryEventFactory repositoryEvent = new RepositoryEventFactory(
            this.repositoryProvider, WorkExecutors.shared, 0);
        // Event set: two config entries, chatProvider, inboxProvider and repositoryEvent, with two
        // config collections. Its provider backs eventDispatcher(), both UI factories and the root
        // graph.
        List eventEntries = ListFactory.presized(5);
        List eventCollections = ListFactory.presized(2);
        eventEntries.add(this.config.eventEntryProvider);
        eventEntries.add(this.config.eventExtraEntryProvider);
        eventCollections.add(this.config.eventCollectionProvider);
        eventCollections.add(this.config.eventExtraCollectionProvider);
        eventEntries.add(this.chatProvider);
        eventEntries.add(this.inboxProvider);
        eventEntries.add(repositoryEvent);
        this.eventProvider = ProviderFactory.cached(new EventProviderFactory(
            0, new SetProvider(eventEntries, eventCollections)));
        this.pushProvider = ProviderFactory.cached(new PushProviderFactory(
            this.dataSource, this.module.pushConfigProvider));
        // pushProvider is not added to any set directly; it reaches mediaProvider only through
        // this listener.
        PushListenerFactory pushListener = new PushListenerFactory(this.pushProvider, WorkExecutors.shared, 0);
        List mediaEntries = ListFactory.presized(1);
        List mediaCollections = ListFactory.presized(1);
        mediaCollections.add(this.config.mediaCollectionProvider);
        mediaEntries.add(pushListener);
        this.mediaProvider = ProviderFactory.cached(new MediaProviderFactory(
            1, new SetProvider(mediaEntries, mediaCollections)));
        this.downloadProvider = ProviderFactory.cached(new DownloadProviderFactory(
            this.httpClientProvider, this.module.schedulerProvider, 0));
        List attachmentEntries = ListFactory.presized(1);
        List attachmentCollections = ListFactory.presized(1);
        attachmentCollections.add(this.config.attachmentCollectionProvider);
        attachmentEntries.add(this.downloadProvider);
        this.attachmentProvider = ProviderFactory.cached(new AttachmentProviderFactory(
            new SetProvider(attachmentEntries, attachmentCollections), 1));
        this.cookieProvider = ProviderFactory.cached(new CookieProviderFactory(
            this.disposables, this.sessionProvider));
        RepositoryUploadFactory repositoryUpload = new RepositoryUploadFactory(this.repositoryProvider, 0);
        UploadListenerFactory storageUpload = new UploadListenerFactory(settings, this.storageProvider);
        DeviceUploadFactory deviceUpload = new DeviceUploadFactory(
            this.config.contextProvider, this.module.keyStore, this.dataSource, this.config.deviceInfoProvider);
        // Upload set: four config entries, cookieProvider and the repository, storage and device
        // locals, with three config collections.
        List uploadEntries = ListFactory.presized(8);
        List uploadCollections = ListFactory.presized(3);
        uploadEntries.add(this.config.uploadEntryProvider);
        uploadEntries.add(this.config.uploadSecondEntryProvider);
        uploadEntries.add(this.config.uploadThirdEntryProvider);
        uploadCollections.add(this.config.uploadCollectionProvider);
        uploadCollections.add(this.config.uploadSecondCollectionProvider);
        uploadCollections.add(this.config.uploadThirdCollectionProvider);
        uploadEntries.add(this.config.uploadFourthEntryProvider);
        uploadEntries.add(this.cookieProvider);
        uploadEntries.add(repositoryUpload);
        uploadEntries.add(storageUpload);
        uploadEntries.add(deviceUpload);
        // Built with AttachmentProviderFactory, the same factory type as attachmentProvider, but
        // over a separate set and with a different trailing int.
        this.uploadProvider = ProviderFactory.cached(new AttachmentProviderFactory(
            new SetProvider(uploadEntries, uploadCollections), 0));
        // logProvider wraps apiProvider, so the api set has to be complete first. buildRuntime
        // reads it as the LogStore, and logListener adds it to the analytics set.
        this.logProvider = ProviderFactory.cached(new InterceptorProviderFactory(
            this.apiProvider, 1));
        LogListenerFactory logListener = new LogListenerFactory(this.disposables, this.logProvider);
        this.themeProvider = ProviderFactory.cached(new ThemeProviderFactory(
            this.httpClientProvider, this.module.schedulerProvider, 0));
        this.languageProvider = ProviderFactory.cached(new LanguageProviderFactory(
            this.userProvider, this.keyProvider, 0));
        StorageAnalyticsFactory storageAnalytics = new StorageAnalyticsFactory(settings, this.storageProvider, 1);
        List analyticsEntries = ListFactory.presized(3);
        List analyticsCollections = ListFactory.presized(2);
        analyticsCollections.add(this.config.analyticsCollectionProvider);
        analyticsEntries.add(logListener);
        analyticsEntries.add(this.themeProvider);
        analyticsCollections.add(this.languageProvider);
        analyticsEntries.add(storageAnalytics);
        this.analyticsProvider = ProviderFactory.cached(new AnalyticsProviderFactory(
            1, new SetProvider(analyticsEntries, analyticsCollections)));
        // Link set has no entries; its only contribution is config.linkCollectionProvider.
        List linkEntries = ListFactory.presized(0);
        List linkCollections = ListFactory.presized(1);
        linkCollections.add(this.config.linkCollectionProvider);
        this.linkProvider = ProviderFactory.cached(new LinkProviderFactory(
            new SetProvider(linkEntries, linkCollections)));
        this.draftProvider = ProviderFactory.cached(new DraftProviderFactory(
            this.feedProvider, WorkExecutors.shared, this.searchProvider, 0));
        ClientReminderFactory clientReminder = new ClientReminderFactory(settings, this.clientProvider, 1);
        List reminderEntries = ListFactory.presized(1);
        List reminderCollections = ListFactory.presized(1);
        reminderEntries.add(this.draftProvider);
        reminderCollections.add(clientReminder);
        this.reminderProvider = ProviderFactory.cached(new ReminderProviderFactory(
            new SetProvider(reminderEntries, reminderCollections), 1));
        this.favoriteProvider = ProviderFactory.cached(new FavoriteProviderFactory(
            this.httpClientProvider, this.module.schedulerProvider, 0));
        UploadListenerFactory repositoryFavorite = new UploadListenerFactory(
            this.repositoryProvider, WorkExecutors.shared, 0);
        ClientPlayerFactory clientPlayer = new ClientPlayerFactory(settings, this.clientProvider, 1);
        // playerProvider is built with PreferencesProviderFactory and read in three ways: by
        // playerListener for the player set, by playerRoute for the route set, and directly in
        // buildRuntime.
        this.playerProvider = ProviderFactory.cached(new PreferencesProviderFactory(
            this.module.applicationProvider, this.config.settingsSourceProvider, 2));
        PlayerListenerFactory playerListener = new PlayerListenerFactory(settings, this.playerProvider, 1);
        List playerEntries = ListFactory.presized(3);
        List playerCollections = ListFactory.presized(2);
        playerCollections.add(this.config.playerCollectionProvider);
        playerEntries.add(this.favoriteProvider);
        playerEntries.add(repositoryFavorite);
        playerCollections.add(clientPlayer);
        playerEntries.add(playerListener);
        // playerSet is neither cached nor stored; exportProvider is its only consumer.
        PlayerSetFactory playerSet = new PlayerSetFactory(new SetProvider(playerEntries, playerCollections));
        this.historyProvider = ProviderFactory.cached(new HistoryProviderFactory(
            this.feedProvider, WorkExecutors.shared, this.searchProvider, 0));
        List historyEntries = ListFactory.presized(1);
        // historySet comes from SetProviders.addAndCreate, which is given historyEntries with
        // historyProvider and an empty collections list.
        SetProvider historySet = SetProviders.addAndCreate(
            historyEntries, this.historyProvider, historyEntries, ListFactory.presized(0));
        // exportProvider needs both playerSet and historySet. It is read by buildRuntime and by
        // both UI factories.
        this.exportProvider = ProviderFactory.cached(new ExportProviderFactory(
            playerSet, historySet, WorkExecutors.shared, this.module.networkConfigProvider, 0));
        // lookupProvider reads the request set built near the top. lookupListener then puts it
        // into the route set's collections.
        this.lookupProvider = ProviderFactory.cached(new LookupProviderFactory(this.requestProvider));
        LookupListenerFactory lookupListener = new LookupListenerFactory(0, this.lookupProvider);
        PlayerRouteFactory playerRoute = new PlayerRouteFactory(settings, this.playerProvider, 1);
        List routeEntries = ListFactory.presized(1);
        List routeCollections = ListFactory.presized(1);
        routeCollections.add(lookupListener);
        routeEntries.add(playerRoute);
        this.routeProvider = ProviderFactory.cached(new ListenerSetFactory(
            new SetProvider(routeEntries, routeCollections), 1));
        // exitProvider, returned by taskQueue(), depends on the analytics and route providers, so
        // it follows both.
        this.exitProvider = ProviderFactory.cached(new SessionStoreFactory(
            this.analyticsProvider, this.routeProvider, 1));
        this.pollProvider = ProviderFactory.cached(new PollProviderFactory(
            this.userProvider, WorkExecutors.shared, this.keyProvider, 0));
        ClientTagFactory clientTag = new ClientTagFactory(settings, this.clientProvider);
        // Tag set has no entries; config, pollProvider and clientTag fill its three collections.
        List tagEntries = ListFactory.presized(0);
        List tagCollections = ListFactory.presized(3);
        tagCollections.add(this.config.tagCollectionProvider);
        tagCollections.add(this.pollProvider);
        tagCollections.add(clientTag);
        this.tagProvider = ProviderFactory.cached(new TagProviderFactory(
            this.config.contextProvider, new SetProvider(tagEntries, tagCollections), this.dataSource, 0));
        this.mentionProvider = ProviderFactory.cached(new MentionProviderFactory(
            this.config.contextProvider, this.module.keyStore, this.dataSource, this.module.mentionSourceProvider));
        // shareProvider wraps mentionProvider, so mention is assigned first. Both also go to the
        // root graph.
        this.shareProvider = ProviderFactory.cached(new ShareProviderFactory(
            this.config.contextProvider, this.mentionProvider));
        RetrofitProviderFactory settingsReport = new RetrofitProviderFactory(settings, this.module.schedulerProvider);
        List reportEntries = ListFactory.presized(1);
        List reportCollections = ListFactory.presized(1);
        reportCollections.add(this.config.reportCollectionProvider);
        reportEntries.add(settingsReport);
        // Report set: settingsReport is its one entry, plus one config collection.
        this.reportProvider = ProviderFactory.cached(new ReportProviderFactory(
            new SetProvider(reportEntries, reportCollections), 0));
        this.rootProvider = ProviderFactory.cached(new RootProviderFactory(
            this.eventProvider, this.apiProvider, this.config.rootSourceProvider,
            this.analyticsProvider, this.config.inputRegistryProvider, this.module.schedulerProvider,
            this.tagProvider, this.userProvider, this.shareProvider,
            this.mentionProvider, this.module.repositoryConfigProvider, this.reportProvider,
            this.module.storageRootProvider, this.module.pushConfigProvider, this.module.feedConfigProvider,
            this.module.searchConfigProvider, this.attachmentProvider));
    }

    /**
     * Each accessor returns get() of a single provider cast to the declared return type. A factory
     * that yields another type surfaces here as a ClassCastException.
     */
    @Override
    public final EventDispatcher eventDispatcher() {
        return (EventDispatcher) this.eventProvider.get();
    }

    /**
     * Reads interceptorProvider, the same binding that createUiHost and createBridge use.
     */
    @Override
    public final InterceptorRegistry clientRepository() {
        return (InterceptorRegistry) this.interceptorProvider.get();
    }

    /**
     * Reads mediaProvider, whose set holds pushListener plus the config media collection.
     */
    @Override
    public final MediaRegistry sessionStorage() {
        return (MediaRegistry) this.mediaProvider.get();
    }

    /**
     * Builds a new AppRuntime on every call. It combines a RequestSession (environment values, the
     * request and upload sets, a RequestConfig and a handler set) with a feature set, the context,
     * webview config, menu store, log store, cookie registry and export manager. Only objects
     * created here with new are fresh per call; the rest come from the component's providers.
     */
    @Override
    public final AppRuntime buildRuntime() {
        ClientInfo clientInfo = this.environment.clientInfo;
        // clientInfo, both requestContext reads, the main executor, the client listener set and
        // menuStore all go through Checks.notNull before use.
        Checks.notNull(clientInfo);
        RequestContext requestContext = this.environment.requestContext;
        Checks.notNull(requestContext);
        RequestRegistry requestRegistry = (RequestRegistry) this.requestProvider.get();
        UploadRegistry uploadRegistry = (UploadRegistry) this.uploadProvider.get();
        EventLogger eventLogger = this.config.baseModule.eventLogger;
        // requestContext is read a second time from environment for RequestConfig; both reads use
        // the same field.
        RequestContext configContext = this.environment.requestContext;
        Checks.notNull(configContext);
        String requestId = this.environment.requestId;
        RequestSigner requestSigner = (RequestSigner) this.config.requestSignerProvider.get();
        RequestMetadata metadata = this.environment.createMetadata();
        String version = (String) this.config.versionProvider.get();
        // RequestConfig combines per-call environment values (requestId and fresh metadata from
        // createMetadata()) with config's signer and version.
        RequestConfig requestConfig = new RequestConfig(configContext, requestId, requestSigner, metadata, version);
        HttpClient httpClient = (HttpClient) this.httpClientProvider.get();
        // Handler set: the base handlers from config.baseModule first, then the config's event
        // handler bound to CallbackExecutors.main.
        FixedSetBuilder builder = new FixedSetBuilder(2);
        builder.addAll(this.config.baseModule.baseHandlers);
        EventHandler eventHandler = (EventHandler) this.config.eventHandlerProvider.get();
        CallbackExecutor mainExecutor = CallbackExecutors.main;
        Checks.notNull(mainExecutor);
        builder.add(new ListenerBinding(eventHandler, mainExecutor));
        FixedSet handlers = builder.build();
        HandlerSet handlerSet = new HandlerSet(handlers);
        RequestSession session = new RequestSession(clientInfo, requestContext, requestRegistry, uploadRegistry,
                eventLogger, requestConfig, httpClient, handlerSet);
        Context ctx = (Context) this.config.contextProvider.get();
        WebViewConfig webview = this.settings.webViewConfig;
        // Feature set: the listeners that settings collects from the ClientRegistry, then the
        // tracking database and the player controller, both bound to CallbackExecutors.background.
        FixedSetBuilder featureBuilder = new FixedSetBuilder(3);
        Set clientListeners = this.settings.collectListeners((ClientRegistry) this.clientProvider.get());
        Checks.notNull(clientListeners);
        featureBuilder.addAll(clientListeners);
        TrackingDatabase trackingDb = (TrackingDatabase) this.dbProvider.get();
        CallbackExecutor backgroundExecutor = CallbackExecutors.background;
        featureBuilder.add(new ListenerBinding(trackingDb, backgroundExecutor));
        PlayerController player = (PlayerController) this.playerProvider.get();
        featureBuilder.add(new ListenerBinding(player, backgroundExecutor));
        FixedSet featureSet = featureBuilder.build();
        FeatureSet features = new FeatureSet(featureSet);
        MenuStore menuStore = this.settings.menuStore;
        Checks.notNull(menuStore);
        LogStore logStore = (LogStore) this.logProvider.get();
        CookieRegistry cookieRegistry = (CookieRegistry) this.module.cookieRegistryProvider.get();
        ExportManager exportManager = (ExportManager) this.exportProvider.get();
        return new AppRuntime(session, ctx, webview, features, menuStore, logStore, cookieRegistry, exportManager);
    }

    /**
     * Reads exitProvider, whose factory combines analyticsProvider and routeProvider.
     */
    @Override
    public final TaskQueue taskQueue() {
        return (TaskQueue) this.exitProvider.get();
    }

    /**
     * Reads analyticsProvider, the same binding passed to the root graph and to both UI factories.
     */
    public final AnalyticsTracker viewRegistry() {
        return (AnalyticsTracker) this.analyticsProvider.get();
    }

    /**
     * The same provider that buildRuntime reads for its RequestRegistry.
     */
    public final RequestRegistry requestSource() {
        return (RequestRegistry) this.requestProvider.get();
    }

    /**
     * Builds a new UiHost on every call from ten values: nine from this component's providers and
     * one from config.inputRegistryProvider.
     */
    public final UiHost createUiHost() {
        return new UiHost(
            (EventDispatcher) this.eventProvider.get(),
            (AttachmentManager) this.attachmentProvider.get(),
            (InterceptorRegistry) this.interceptorProvider.get(),
            (ApiRegistry) this.apiProvider.get(),
            (UploadRegistry) this.uploadProvider.get(),
            (InputRegistry) this.config.inputRegistryProvider.get(),
            (AnalyticsTracker) this.analyticsProvider.get(),
            (LinkHandler) this.linkProvider.get(),
            (ReminderManager) this.reminderProvider.get(),
            (ExportManager) this.exportProvider.get());
    }

    /**
     * Passes exactly the same ten values in the same order as createUiHost. A change to one
     * method's argument list is not reflected in the other.
     */
    public final UiBridge createBridge() {
        return new UiBridge(
            (EventDispatcher) this.eventProvider.get(),
            (AttachmentManager) this.attachmentProvider.get(),
            (InterceptorRegistry) this.interceptorProvider.get(),
            (ApiRegistry) this.apiProvider.get(),
            (UploadRegistry) this.uploadProvider.get(),
            (InputRegistry) this.config.inputRegistryProvider.get(),
            (AnalyticsTracker) this.analyticsProvider.get(),
            (LinkHandler) this.linkProvider.get(),
            (ReminderManager) this.reminderProvider.get(),
            (ExportManager) this.exportProvider.get());
    }

    /**
     * Reads rootProvider, the last binding built in the constructor.
     */
    public final RootGraph rootGraph() {
        return (RootGraph) this.rootProvider.get();
    }
}
