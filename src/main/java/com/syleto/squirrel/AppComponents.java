/*
 * Builds the app's object graph by hand in nested levels: a Singleton made once from the
 * Application, a Retained component for each retained-activity scope, an ActivityLevel for each
 * activity, and service components chosen by the service's type. Shared objects are lazily created
 * fields on Singleton behind synchronized getters, so each one exists at most once and is built on
 * first request, pulling in whatever it depends on (configuration, trackers, analytics tracker,
 * reporter, crash tree, consent, session and user providers). The lower levels keep a reference to
 * the Singleton and read those shared objects through it, while screen-specific helpers are made
 * fresh on each injection. The Singleton must be built first; its builders then hand out retained
 * and service components, and each Retained hands out activity components.
 */
package com.syleto.squirrel;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;

import analytics.tracking.AnalyticsTracker;
import analytics.tracking.AnalyticsTrackerStatusUpdater;
import analytics.tracking.AnalyticsModule;
import analytics.tracking.SetProvider;
import analytics.adjust.AdjustAnalyticsTracker;
import analytics.adjust.AdjustClient;
import analytics.adjust.AdjustClientConfigurator;
import analytics.adjust.AdjustConfigFactory;
import analytics.adjust.AdjustDeeplinkListener;
import analytics.adjust.AdjustLifecycleObserver;
import analytics.adjust.AuthTokenFactory;
import analytics.adjust.DeviceIdFactory;
import analytics.adjust.SessionFactory;
import analytics.braze.BrazeTracker;
import analytics.tracktor.TracktorAnalyticsTracker;
import com.syleto.squirrel.android.analytics.presentation.workers.TrackAppInstallScheduler;
import com.syleto.tracktor.TracktorClient;
import app.tracking5.Tracker;
import app.consent2.DidomiProvider;
import app.consent4.ConsentManager;
import app.didomi.DidomiEventTracker;
import app.tracking.UpdateTrackerStatusInteractor;
import com.syleto.squirrel.android.appsecrets.Secrets;
import io.didomi.sdk.Didomi;
import javax.inject.Provider;
import analytics.braze.BrazeClientConfigurator;
import analytics.braze.BrazeClientFactory;
import app.lifecycle.Initializer;
import com.braze.Braze;
import com.syleto.squirrel.android.push.presentation.workers.PushWorkScheduler;
import kotlinx.coroutines.CoroutineScope;
import analytics.tracktor.TracktorInitializer;
import analytics.tracktor.TracktorProvider;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import app.analytics.AnalyticsReporter;
import app.didomi.DidomiSdkManager;
import app.lifecycle.ContextAppEnvironment;
import app.lifecycle.MvpActivityMembersInjector;
import app.network3.AppConfiguration;
import app.popup.ToastHelper;
import app.user.UserProviderManager;
import app.user.DiskUserProvider;
import app.user.MemoryUserProvider;
import app.user.NetworkUserProvider;
import app.user.UserModule;
import app.di3.NetworkModule;
import app.di3.TalveNorNetwork;
import app.di3.GsonConfigurator;
import app.di3.GsonFactory;
import app.di3.IntentFactory;
import app.di3.PushNotificationProvider;
import app.di3.PushNotificationModule;
import app.di3.ProfilePictureModule;
import app.di3.SquirrelPushManagerFactory;
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler;
import com.syleto.squirrel.common.SquirrelFirebaseMessagingService;
import com.syleto.squirrel.common.SquirrelFirebaseMessagingService_MembersInjector;
import com.syleto.squirrel.common.SquirrelMessagingServiceComponent;
import com.syleto.squirrel.common.pushnotification.PushNotificationChatMessageState;
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager;
import androidx.work.WorkManager;
import com.syleto.photo.ProfilePictureUploadScheduler;
import com.syleto.squirrel.common.SquirrelApi;
import imagepicker.PhotoDownloader;
import imagepicker.ProfilePictureUploadStore;
import session.SessionManager;
import trip.bralanex.repository.UserStateRepository;
import com.syleto.squirrel.common.BaseApplication_MembersInjector;
import com.syleto.squirrel.common.CrashlyticsTree;
import com.syleto.squirrel.common.braze.CustomInAppMessageManagerListener;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivity;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInActivityInjector;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInPhoneNumberActivity;
import com.syleto.squirrel.android.authentication.presentation.ui.SignInPhoneNumberActivityInjector;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import fraud.AppKiller;
import fraud.CloneDetector;
import java.time.Clock;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import logging.LogcatHandler;
import referral.navigation.ActivityTripRequestNavigator;
import referral.navigation.ContextBrazeNavigator;
import serviceconfig.provider.ServiceConfigManager;
import serviceconfig.provider.ServiceConfigRepository;

/**
 * The app's dependency graph, written by hand: the singleton level (one per application), the
 * retained level (one per activity across configuration changes) and the activity level. Each
 * level creates the real classes that the *_MembersInjector setters take.
 */
final class AppComponents {
  /**
   * Name of the preferences file that globalPreferences opens. The session manager, user provider
   * manager, upload store, service config manager and worker factory all read this one file.
   */
  private static final String GLOBAL_SHARED_PREFERENCES = "global_shared_preferences";

  /**
   * No instances: the graph is entered only through builder().
   */
  private AppComponents() {
  }

  /**
   * Returns a new Builder on each call and caches nothing, so two builds give two independent
   * Singleton graphs with separate caches and session ids.
   */
  static Builder builder() {
    return new Builder();
  }

  static final class Builder {
    /**
     * Must be set through applicationModule before build, which reads it once to obtain the
     * Application.
     */
    private ApplicationContextModule applicationModule;

    Builder applicationModule(ApplicationContextModule applicationModule) {
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Pulls the Application out of the context module and wraps it in a new Singleton. Apart from
     * the fields Singleton initializes inline (session id, tracker scope, config repository, chat
     * state), nothing is built until a getter is first called.
     */
    Singleton build() {
      return new Singleton(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationModule));
    }
  }

  /**
   * The application-wide level. It answers the entry points it implements from the same cached
   * objects and is the parent that retained, service and activity components read through. Every
   * caching getter is synchronized on this instance; Java monitors are reentrant, so one getter
   * can call another while holding the lock, as trackers does with appConfiguration.
   */
  static final class Singleton extends ActivityComponentBase implements app.di3.ConsentEntryPoint,
      app.di3.UserStateEntryPoint, app.di3.PushEntryPoint, app.di3.ServiceConfigEntryPoint,
      app.di3.AnalyticsEntryPoint, com.syleto.squirrel.userprofile.history.HistoryItemViewModel.Dependencies {
    /**
     * Package-visible so MessagingService can reach the Application for its WorkManager lookup.
     */
    final Application application;
    /**
     * One random id per Singleton. MainApp's session token and every TracktorInitializer receive
     * this same value, even though tracktorInitializer builds a new initializer on each call.
     */
    private final String sessionId = UUID.randomUUID().toString();
    /**
     * Null until appConfiguration is first called, then kept.
     */
    private AppConfiguration appConfiguration;
    /**
     * Created with the Singleton on the default dispatcher and shared by the analytics tracker,
     * the Adjust and Tracktor trackers and the consent status updater, so all their coroutine work
     * runs in this one scope.
     */
    private final CoroutineScope trackerScope = AnalyticsModule.INSTANCE.createTrackerScope(Dispatchers.getDefault());
    /**
     * Filled once by trackers(); analyticsTracker and the consent status updater both receive this
     * same set.
     */
    private Set<Tracker> trackers;
    private TracktorClient tracktorClient;
    /**
     * Each nullable field from here on is filled once by its synchronized getter of the same name
     * and kept for the Singleton's lifetime; no code here resets any of them.
     */
    private BrazeClientConfigurator brazeClientConfigurator;
    private AnalyticsTracker analyticsTracker;
    private AnalyticsReporter analyticsReporter;
    private CrashlyticsTree crashlyticsTree;
    private UserProviderManager userProviderManager;
    private DidomiSdkManager didomiSdkManager;
    private SessionManager sessionManager;
    private NetworkUserProvider networkUserProvider;
    private ServiceConfigManager serviceConfigManager;
    /** The service config the manager fetches, read by the screens that show parts of it. */
    private final ServiceConfigRepository serviceConfigRepository = new ServiceConfigRepository();
    /**
     * Built by pushManager. Activity-level code passes singleton::pushManager instead of the
     * object, so it is only created when a consumer actually asks for it.
     */
    private SquirrelPushManager pushManager;
    /** The open conversation's interlocutor: the conversation screen records it, the push manager hides its chat pushes. */
    final PushNotificationChatMessageState chatMessageState = new PushNotificationChatMessageState();

    /**
     * Only stores the Application; everything it can build comes later from the getters.
     */
    Singleton(Application application) {
      this.application = application;
    }

    /**
     * Opens the file named by GLOBAL_SHARED_PREFERENCES in private mode on every call. Android
     * returns the same SharedPreferences object for a given name within a process, so all callers
     * share one store even without caching here.
     */
    SharedPreferences globalPreferences() {
      return application.getSharedPreferences(GLOBAL_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the app configuration from the Application. The trackers, the consent key
     * lookup, Tracktor setup, the clone detector, MainApp and StartActivity all read this one
     * instance.
     */
    synchronized AppConfiguration appConfiguration() {
      if (appConfiguration == null) {
        appConfiguration = new AppConfiguration(application);
      }
      return appConfiguration;
    }

    /** The analytics fan-out: Adjust, Braze and Tracktor, created once for the app. */
    synchronized Set<Tracker> trackers() {
      // The Adjust, Braze and Tracktor trackers are made only on the first call; later calls
      // return the cached set.
      if (trackers == null) {
        AppConfiguration config = appConfiguration();
        // A single Adjust session is shared by the configurator, its lifecycle observer and the
        // Adjust tracker, so all three act on the same client.
        AdjustClient adjust = SessionFactory.createSession();
        // The Adjust config takes an auth token and a device id, both derived from the app
        // configuration, and a deeplink listener whose install-tracking scheduler looks
        // WorkManager up through a lambda, deferring getInstance until the scheduler uses it.
        AdjustClientConfigurator adjustConfigurator = new AdjustClientConfigurator(application,
            AdjustConfigFactory.createAdjustConfig(application, AuthTokenFactory.createAuthToken(config),
                DeviceIdFactory.createDeviceId(config), config,
                new AdjustDeeplinkListener(new TrackAppInstallScheduler(() -> WorkManager.getInstance(application)))),
            adjust, new AdjustLifecycleObserver(adjust));
        // SetProvider combines the three trackers. The Braze and Tracktor trackers reuse the
        // cached configurator and client, so they act on the same objects that sessionInitializer
        // and tracktorInitializer pass on.
        trackers = SetProvider.provideSet(new AdjustAnalyticsTracker(trackerScope, adjustConfigurator, adjust),
            new BrazeTracker(brazeClientConfigurator()), new TracktorAnalyticsTracker(trackerScope, tracktorClient()));
      }
      return trackers;
    }

    /**
     * Created once; the Tracktor tracker and every TracktorInitializer use this client.
     */
    synchronized TracktorClient tracktorClient() {
      if (tracktorClient == null) {
        tracktorClient = TracktorProvider.INSTANCE.createClient();
      }
      return tracktorClient;
    }

    /**
     * Created once on a MainScope (which runs on the main dispatcher), wrapping the Braze instance
     * for this Application and the factory's lifecycle callbacks. The Braze tracker and the
     * session initializer both receive this configurator.
     */
    synchronized BrazeClientConfigurator brazeClientConfigurator() {
      if (brazeClientConfigurator == null) {
        brazeClientConfigurator = new BrazeClientConfigurator(CoroutineScopeKt.MainScope(), application,
            BrazeClientFactory.INSTANCE.createBrazeClient(Braze.getInstance(application)),
            BrazeClientFactory.INSTANCE.createLifecycleCallbacks());
      }
      return brazeClientConfigurator;
    }

    /**
     * Wraps the tracker set in one AnalyticsTracker on the shared scope. Building it calls
     * trackers(), so the first request here also creates the Adjust, Braze and Tracktor objects
     * and the configuration they read.
     */
    @Override
    public synchronized AnalyticsTracker analyticsTracker() {
      if (analyticsTracker == null) {
        analyticsTracker = new AnalyticsTracker(trackerScope, trackers());
      }
      return analyticsTracker;
    }

    /** The carpool history rows' formatters (HistoryItemViewModel.Dependencies). */
    @Override
    public app.tripsummary.factory.TripSummaryFactory getTextFormatter() {
      // One theme attribute resolver feeds both the summary factory and its item helper. Nothing
      // is cached: each call returns a new pair.
      app.format.ThemeAttributeResolver attributes = new app.format.ThemeAttributeResolver(application);
      return new app.tripsummary.factory.TripSummaryFactory(attributes, new summary.TripSummaryItemHelper(attributes));
    }

    /**
     * Uncached: a new PhotoDownloader bound to the Application on each call.
     */
    @Override
    public PhotoDownloader getLineFormatter() {
      return new PhotoDownloader(application);
    }

    /**
     * Also uncached; each call gives a new formatter on the Application context.
     */
    @Override
    public com.syleto.squirrel.common.viewmodel.AddressFormatter getAddressFormatter() {
      return new com.syleto.squirrel.common.viewmodel.AddressFormatter(application);
    }

    /**
     * Built on analyticsTracker, so the first call creates the whole reporter, tracker and
     * tracker-set chain. The crash tree, session manager, push manager, MainApp and many screens
     * report through this one instance.
     */
    synchronized AnalyticsReporter analyticsReporter() {
      if (analyticsReporter == null) {
        analyticsReporter = new AnalyticsReporter(analyticsTracker());
      }
      return analyticsReporter;
    }

    /**
     * The consent SDK's key from the native secrets library. Where that library is absent (a JVM
     * run) the key is empty: DidomiSdkManager.initialize then fails and, as it does for any
     * failure, starts the app without the consent SDK.
     */
    String didomiApiKey() {
      // A new Secrets object is built on every call; the key is not cached here, and
      // didomiSdkManager calls this only once, when it first builds the consent manager.
      try {
        return DidomiProvider.INSTANCE.getApiKey(new Secrets(application, appConfiguration()));
      } catch (UnsatisfiedLinkError absent) {
        return "";
      }
    }

    /**
     * The crash logging tree reports through analyticsReporter. MainApp, BaseApplication, the user
     * provider manager and StartActivity's presenter all get this same instance.
     */
    synchronized CrashlyticsTree crashlyticsTree() {
      if (crashlyticsTree == null) {
        crashlyticsTree = new CrashlyticsTree(analyticsReporter());
      }
      return crashlyticsTree;
    }

    @Override
    public synchronized DidomiSdkManager didomiSdkManager() {
      if (didomiSdkManager == null) {
        // A method reference rather than an instance: getDidomi runs only when one of the
        // consumers below calls get, not while wiring.
        Provider<Didomi> didomi = DidomiProvider.INSTANCE::getDidomi;
        // The consent manager receives the analytics tracker and a status updater over the same
        // tracker set that AnalyticsTracker wraps, and runs in the same shared scope.
        ConsentManager consentManager = new ConsentManager(analyticsTracker(),
            new AnalyticsTrackerStatusUpdater(trackerScope, trackers()));
        // One interactor is shared by the event tracker and the SDK manager, and both work through
        // the same Didomi provider and consent manager.
        UpdateTrackerStatusInteractor interactor = new UpdateTrackerStatusInteractor(didomi, consentManager);
        // didomiApiKey runs here, once, so a missing native library only produces the empty key at
        // this point and the manager keeps whatever key it got.
        didomiSdkManager = new DidomiSdkManager(didomiApiKey(), didomi, new DidomiEventTracker(didomi, consentManager, interactor), interactor);
      }
      return didomiSdkManager;
    }

    /**
     * Built once from the app environment, the global preferences and the analytics reporter.
     * userProviderManager depends on it, so asking for the user manager creates it too.
     */
    synchronized SessionManager sessionManager() {
      if (sessionManager == null) {
        sessionManager = UserModule.INSTANCE.provideSessionManager(new ContextAppEnvironment(application),
            globalPreferences(), analyticsReporter());
      }
      return sessionManager;
    }

    /**
     * Built on the first network call, so the endpoint setting is read then and not at start.
     */
    synchronized NetworkUserProvider networkUserProvider() {
      if (networkUserProvider == null) {
        // TalveNorNetwork.get on the Application supplies both the Gson-backed Retrofit that
        // builds the Squirrel API and the token store handed to the user network provider.
        TalveNorNetwork network = TalveNorNetwork.get(application);
        SquirrelApi api = new NetworkModule().provideSquirrelService(network.getGsonRetrofit());
        networkUserProvider = UserModule.INSTANCE.provideUserNetProvider(network.getTokens(), api);
      }
      return networkUserProvider;
    }

    /**
     * Not cached here: each call reads HomeModule's getter, and whatever it returns is what the
     * user manager, session initializer, history and profile screens receive.
     */
    UserStateRepository userStateRepository() {
      return app.di3.HomeModule.INSTANCE.getUserStateRepository();
    }

    /**
     * A new initializer on each call. The user manager is passed as a method reference and is
     * fetched only when the initializer needs it; the Tracktor initializer, Braze configurator,
     * user state repository and push work scheduler are resolved immediately.
     */
    SessionInitializer sessionInitializer() {
      return new SessionInitializer(application, this::userProviderManager, tracktorInitializer(), brazeClientConfigurator(),
          userStateRepository(), pushWorkScheduler());
    }

    @Override
    public synchronized UserProviderManager userProviderManager() {
      // Built once. Construction pulls in sessionManager, didomiSdkManager and crashlyticsTree,
      // and through them the analytics chain, so the first call here also builds those objects if
      // they do not exist yet.
      if (userProviderManager == null) {
        SharedPreferences prefs = globalPreferences();
        // Memory and disk providers are made once and captured by the lambdas below, so the
        // manager always gets these same two objects; the network provider goes in as
        // this::networkUserProvider and is built only on first use.
        MemoryUserProvider memory = UserModule.INSTANCE.provideUserCache();
        DiskUserProvider disk = UserModule.INSTANCE.provideUserDiskProvider(application,
            GsonFactory.provide(new GsonConfigurator()));
        // One lazy WorkManager lookup is shared by the upload scheduler and the manager.
        Provider<WorkManager> workManager = () -> WorkManager.getInstance(application);
        // The upload scheduler's store, the manager and the device id all use the same preferences
        // object. The empty set fills a collection argument with no entries.
        userProviderManager = UserModule.INSTANCE.provideUserRepository(application, () -> memory, () -> disk,
            this::networkUserProvider, prefs, new PhotoDownloader(application),
            new ProfilePictureUploadScheduler(workManager, new ProfilePictureUploadStore(prefs)), workManager,
            sessionManager(), Collections.emptySet(), didomiSdkManager(), UserModule.INSTANCE.getDeviceId(prefs),
            crashlyticsTree(), userStateRepository());
      }
      return userProviderManager;
    }

    /** One push manager for the app: the home's listeners and the messaging service share its updates. */
    public synchronized SquirrelPushManager pushManager() {
      // Built once from a new push work scheduler, a Gson instance, the analytics reporter and a
      // notification provider; the provider is handed the shared chatMessageState rather than a
      // copy of its own.
      if (pushManager == null) {
        pushManager = SquirrelPushManagerFactory.provide(application, pushWorkScheduler(),
            GsonFactory.provide(new GsonConfigurator()), analyticsReporter(),
            PushNotificationProvider.provide(IntentFactory.provide(application), chatMessageState));
      }
      return pushManager;
    }

    /**
     * Uncached: the push manager, the session initializer and the messaging service each get their
     * own scheduler, all looking WorkManager up lazily from the same Application.
     */
    PushWorkScheduler pushWorkScheduler() {
      return new PushWorkScheduler(() -> WorkManager.getInstance(application));
    }

    /**
     * Built once on the global preferences, the app environment and an empty list. It receives
     * serviceConfigRepository, the same repository object the voucher screen is given in
     * injectBaseActivity.
     */
    public synchronized ServiceConfigManager serviceConfigManager() {
      if (serviceConfigManager == null) {
        serviceConfigManager = new ServiceConfigManager(globalPreferences(),
            new ContextAppEnvironment(application), Collections.emptyList(), serviceConfigRepository);
      }
      return serviceConfigManager;
    }

    /**
     * A new initializer per call, each sharing the one Tracktor client and sessionId; time comes
     * from a UTC clock and the platform configuration from the app configuration.
     */
    TracktorInitializer tracktorInitializer() {
      return new TracktorInitializer(tracktorClient(), Clock.systemUTC(),
          TracktorProvider.INSTANCE.createPlatformConfiguration(appConfiguration()),
          TracktorProvider.INSTANCE.getDeviceId(application),
          TracktorProvider.INSTANCE.getRemoteConfigurationUrl(), sessionId);
    }

    /**
     * Fills MainApp's own fields first, then those inherited from BaseApplication. Each setter
     * gets the value the code pairs with it, for example the session token receives sessionId and
     * the startup tasks receive a CloneDetector on the Application.
     */
    @Override
    public void inject(MainApp target) {
      MainApp_MembersInjector.injectAppComponent(target, appConfiguration());
      MainApp_MembersInjector.injectFirebaseInitializer(target, new LogcatHandler());
      MainApp_MembersInjector.injectAnalyticsTracker(target, tracktorInitializer());
      MainApp_MembersInjector.injectSessionManager(target, crashlyticsTree());
      MainApp_MembersInjector.injectPushManager(target, didomiSdkManager());
      MainApp_MembersInjector.injectSessionToken(target, sessionId);
      // The worker factory is a nested chain: the live workers, wrapped with planning workers,
      // then push workers, then the profile picture upload worker (given a lazy user manager and
      // the global preferences), and finally handed to Hilt's worker factory module.
      MainApp_MembersInjector.injectCrashReporter(target,
          WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ProfilePictureModule.withUploadWorker(
              PushNotificationModule.withPushWorkers(app.di3.PlanningWorkerModule.withPlanningWorkers(live.LiveServiceComponent.workerFactories())), this::userProviderManager, globalPreferences())));
      MainApp_MembersInjector.injectAppStartupTasks(target,
          new CloneDetector(application, new AppKiller(application), appConfiguration()));
      MainApp_MembersInjector.injectBrazeComponent(target,
          new CustomInAppMessageManagerListener(new ContextBrazeNavigator(application)));
      // BaseApplication gets the same crash tree as MainApp, plus the user manager and reporter.
      // Asking for the user manager here builds the session, consent and user objects if they were
      // not built yet.
      BaseApplication_MembersInjector.injectLogTree(target, crashlyticsTree());
      BaseApplication_MembersInjector.injectUserSessionManager(target, userProviderManager());
      BaseApplication_MembersInjector.injectEventLogger(target, analyticsReporter());
      // A session starts when the application starts with a signed-in user (BaseApplication runs
      // its initializers then).
      SessionInitializer sessionInitializer = sessionInitializer();
      // Exactly one initializer: the session initializer's onSessionStart, turned into an
      // Initializer by a method reference on the instance created just above.
      BaseApplication_MembersInjector.injectInitializers(target,
          Collections.<Initializer>singleton(sessionInitializer::onSessionStart));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.emptySet();
    }

    /**
     * Each build returns a new Retained over this Singleton. The saved-state holder given to the
     * builder is not stored, and Retained takes nothing from it.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedComponentBuilder() {
        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
          return this;
        }

        @Override
        public ActivityRetainedComponent build() {
          return new Retained(Singleton.this);
        }
      };
    }

    /**
     * The component built depends on the service set before build: the messaging service gets a
     * MessagingService sharing this Singleton, while any other service, or none set, gets a
     * LiveServiceComponent made from the Application alone.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceComponentBuilder() {
        private Service service;

        @Override
        public ServiceComponentBuilder service(Service service) {
          this.service = service;
          return this;
        }

        @Override
        public ServiceComponent build() {
          if (service instanceof SquirrelFirebaseMessagingService) {
            return new MessagingService(Singleton.this);
          }
          return new live.LiveServiceComponent(application);
        }
      };
    }
  }

  /** The messaging service's component: its push work scheduler, push manager and live work scheduler. */
  static final class MessagingService implements ServiceComponent, SquirrelMessagingServiceComponent {
    /**
     * Everything is read through the Singleton, so the service's push manager is the same cached
     * one the rest of the app uses.
     */
    private final Singleton singleton;

    MessagingService(Singleton singleton) {
      this.singleton = singleton;
    }

    @Override
    public void inject(SquirrelFirebaseMessagingService target) {
      // The worker scheduler is a new instance, while the push manager is the Singleton's cached
      // one.
      SquirrelFirebaseMessagingService_MembersInjector.injectPushNotificationsWorkerManager(target, singleton.pushWorkScheduler());
      SquirrelFirebaseMessagingService_MembersInjector.injectPushManager(target, singleton.pushManager());
      // Like the other schedulers, the live one defers the WorkManager lookup to a lambda over the
      // Application.
      SquirrelFirebaseMessagingService_MembersInjector.injectLiveWorkerScheduler(target,
          new LiveWorkerScheduler(() -> WorkManager.getInstance(singleton.application)));
    }
  }

  /**
   * The retained level. It owns one retained lifecycle for its whole life and creates a new
   * ActivityLevel on every activity build, all over the same Singleton.
   */
  static final class Retained extends ApplicationComponentBase {
    private final Singleton singleton;
    /**
     * Created once per Retained and returned unchanged by getActivityRetainedLifecycle.
     */
    private final ActivityRetainedLifecycle lifecycle =
        ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

    Retained(Singleton singleton) {
      this.singleton = singleton;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // The activity given to activity() is captured and passed to ActivityLevel on build; calling
      // build without setting it passes null.
      return new ActivityComponentBuilder() {
        private Activity activity;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
          this.activity = activity;
          return this;
        }

        @Override
        public ActivityComponent build() {
          return new ActivityLevel(singleton, activity);
        }
      };
    }
  }

  /**
   * The activity level. Each inject method fills one screen from helpers made fresh for this
   * activity and shared objects read from the Singleton. Most delegate to a module helper; MVP
   * screens also get injectBaseActivityMembers after their presenter.
   */
  static final class ActivityLevel implements ActivityComponent, StartActivityInjector,
      DefaultViewModelFactories.ActivityEntryPoint, SignInActivityInjector, SignInPhoneNumberActivityInjector,
      com.syleto.squirrel.android.authentication.external.ui.WebAuthenticationActivityInjector,
      com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivityInjector,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
      com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationComponent,
      com.syleto.squirrel.android.esc.presentation.ui.EscActivityInjector,
      com.syleto.squirrel.android.esc.presentation.ui.SuccessStepComponent,
      com.syleto.squirrel.android.referral.presentation.ui.ReferrerInformationInjector,
      com.syleto.squirrel.android.referral.presentation.ui.ReferralSuccessInjector,
      com.syleto.squirrel.android.referral.presentation.ui.PromoCodeSuccessActivityInjector,
      com.syleto.squirrel.android.referral.presentation.ui.BenefitCodeUsageInjector,
      com.syleto.squirrel.android.live.presentation.ui.PickupDeclarationErrorComponent,
      com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolComponent,
      com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckActivityInjector,
      com.syleto.squirrel.common.maps.displaymap.DisplayLineMapInjector,
      com.syleto.squirrel.common.maps.displaymap.DisplayZoneMapInjector,
      com.syleto.home.RequireVersionUpdateInjector,
      com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationComponent,
      com.syleto.squirrel.common.ui.ActivityComponent,
      com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivityInjector,
      com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivityInjector,
      com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.AvailabilitiesInjector,
      com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsActivityInjector,
      com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivityComponent,
      com.syleto.squirrel.android.triprequest.presentation.ui.SendMessageWithRequestActivityComponent,
      com.syleto.squirrel.android.triproute.presentation.ui.TripRouteActivityComponent,
      com.syleto.squirrel.android.bralanex.presentation.ui.RequestAcceptedInjector,
      com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivityInjector,
      com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsActivityInjector,
      com.syleto.squirrelpayment.payout.activity.PayoutActivityInjector,
      com.syleto.squirrelpayment.payout.activity.PayoutTransferBalanceActivityInjector,
      com.syleto.squirrelpayment.kyc.KycActivityInjector,
      com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryComponent,
      com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionComponent,
      dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivityInjector,
      com.syleto.squirrel.android.permission.presentation.ui.ContactPermissionRequestActivityInjector,
      com.syleto.squirrel.android.permission.presentation.ui.LocationPermissionActivityInjector,
      com.syleto.squirrel.android.ixrilin.presentation.ui.IxriLinActivityInjector,
      com.syleto.squirrel.android.identitycheck.presentation.ui.PendingIdentityCheckComponent,
      com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckExplanationComponent,
      com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureComponent,
      com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureErrorScreenComponent,
      com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureSuccessScreenActivityComponent,
      com.syleto.squirrel.android.referral.presentation.ui.ReferralActivityInjector,
      com.syleto.squirrel.android.home.presentation.ui.GalratraWelcomeScreenActivityComponent,
      com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivityInjector,
      com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivityInjector,
      com.syleto.squirrel.android.publicprofile.presentation.ui.PublicProfileActivityInjector,
      com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivityInjector,
      com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivityInjector,
      unnamed.BaseActivityInjector,
      com.syleto.squirrel.android.calnevan.presentation.ui.PendingCarpoolsActivityInjector,
      com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivityInjector,
      com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivityInjector,
      com.syleto.squirrel.userprofile.changeinfo.VerifyEmailSuccessActivityInjector,
      com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivityInjector,
      com.syleto.squirrel.userprofile.UserPersonalInfoInjector,
      com.syleto.squirrel.userprofile.history.HistoryActivityInjector,
      com.syleto.squirrel.common.braze.AddCompanyExplanationInjector,
      com.syleto.squirrel.campaign.total.TotalCampaignActivityComponent,
      com.syleto.squirrel.userinfo.mitevan.weblogin.MiteVanWebLoginInjector,
      com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivityInjector,
      com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivityInjector,
      com.syleto.squirrel.android.chat.presentation.ui.CrmChannelActivityInjector,
      com.syleto.squirrel.logout.LogoutActivityInjector,
      com.syleto.squirrel.android.smile.presentation.ui.RequestProfilePictureActivityInjector,
      com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivityInjector,
      com.syleto.squirrel.android.company.presentation.ui.CompanyActivityInjector,
      com.syleto.squirrel.android.company.presentation.ui.AffiliateCompanyActivityInjector,
      com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraActivityInjector,
      com.syleto.squirrel.android.syvitra.presentation.ui.CustomSyviTraActivityInjector,
      com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraSuccessActivityInjector,
      com.syleto.squirrel.android.syvitra.presentation.ui.LegacySyviTraActivityInjector,
      com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionInjector,
      com.syleto.squirrel.trip.EditTripScheduleInjector,
      com.syleto.squirrel.chooseroute.ChooseRouteForTripActivityInjector,
      com.syleto.squirrel.trip.creation.RalvaBexActivityInjector,
      com.syleto.squirrelv2.bralanex.BralaNexListActivityInjector,
      com.syleto.squirrelv2.bralanex.NegociateTripRequestActivityInjector,
      com.syleto.squirrelv2.mycarpooler.ui.MyCarpoolersActivityInjector,
      com.syleto.squirrel.meetingpoint.ChangePickupMeetingPointInjector,
      com.syleto.squirrel.meetingpoint.ChangeDropoffMeetingPointInjector,
      com.syleto.squirrel.trip.common.linenotfound.NotRoutableActivityInjector,
      com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivityInjector,
      com.syleto.squirrel.trip.common.linenotfound.TooFarResultActivityInjector {
    // Source of every shared object; this level does not cache any of them again.
    private final Singleton singleton;
    // The activity this component was built for; inject methods pass this field, not the target,
    // to navigators and module helpers.
    private final Activity activity;

    ActivityLevel(Singleton singleton, Activity activity) {
      this.singleton = singleton;
      this.activity = activity;
    }

    // The start screen's presenter navigates from this activity and reads the user manager,
    // service config manager and crash tree from the Singleton, so it sees the same user and
    // config state as the rest of the app. This screen does not get injectBaseActivityMembers.
    @Override
    public void inject(StartActivity target) {
      StartActivity_MembersInjector.injectFactory(target, singleton.appConfiguration());
      StartActivity_MembersInjector.injectToastHandler(target, new ToastHelper(activity));
      MvpActivityMembersInjector.injectPresenter(target, new StartLinkPresenter(
          new ActivityTripRequestNavigator(activity), singleton.userProviderManager(),
          singleton.serviceConfigManager(), singleton.crashlyticsTree()));
    }

    // The presenter comes from its provider, then the shared BaseActivity members are filled; the
    // other MVP screens below follow the same two steps.
    @Override
    public void inject(com.syleto.squirrel.common.ui.ServerUnreachableActivity target) {
      MvpActivityMembersInjector.injectPresenter(target,
          com.syleto.squirrel.common.ui.ServerUnreachablePresenterProvider.provide());
      injectBaseActivityMembers(target);
    }

    @Override
    public void inject(com.syleto.squirrel.common.ui.ExplanationMessageActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, new com.syleto.squirrel.common.ui.ExplanationMessagePresenter());
      injectBaseActivityMembers(target);
    }

    @Override
    public void inject(com.syleto.squirrel.common.ui.RequestExplanationMessageActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, new com.syleto.squirrel.common.ui.RequestExplanationMessagePresenter());
      injectBaseActivityMembers(target);
    }

    // Each of the three result screens gets its own new presenter from
    // LineNotFoundPresenterFactory, not a shared one.
    @Override
    public void injectNotRoutableActivity(com.syleto.squirrel.trip.common.linenotfound.NotRoutableActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, com.syleto.squirrel.trip.common.linenotfound.LineNotFoundPresenterFactory.newInstance());
      injectBaseActivityMembers(target);
    }

    @Override
    public void injectTooFarResultActivity(com.syleto.squirrel.trip.common.linenotfound.TooFarResultActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, com.syleto.squirrel.trip.common.linenotfound.LineNotFoundPresenterFactory.newInstance());
      injectBaseActivityMembers(target);
    }

    @Override
    public void injectTooCloseResultActivity(com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, com.syleto.squirrel.trip.common.linenotfound.LineNotFoundPresenterFactory.newInstance());
      injectBaseActivityMembers(target);
    }

    /** The members every MVP screen's com.syleto.squirrel.common.BaseActivity takes. */
    private void injectBaseActivityMembers(com.syleto.squirrel.common.BaseActivity<?> target) {
      // Every call makes new helpers: a live-recording presenter with its own navigator, a
      // location settings checker, a loading controller and a toast helper, the last two each from
      // a new UiModule. Only the event logger is the shared reporter.
      com.syleto.squirrel.common.BaseActivity_MembersInjector.injectEventLogger(target, singleton.analyticsReporter());
      // The lifecycle dispatcher is a live-recording presenter bound to this activity, so each MVP
      // screen carries its own instance.
      com.syleto.squirrel.common.BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
          live.LiveServiceComponent.liveRecordingPresenter(activity, new ActivityTripRequestNavigator(activity)));
      // The settings checker and its settings client both use the application context rather than
      // the activity.
      com.syleto.squirrel.common.BaseActivity_MembersInjector.injectDispatcher(target,
          app.location.LocationProvider.INSTANCE.createLocationSettingsChecker(activity.getApplicationContext(),
              app.location.LocationProvider.INSTANCE.getSettingsClient(activity.getApplicationContext())));
      com.syleto.squirrel.common.BaseActivity_MembersInjector.injectToolbarController(target,
          app.di3.LoadingControllerFactory.provideLoadingController(new app.di3.UiModule()));
      com.syleto.squirrel.common.BaseActivity_MembersInjector.injectMessenger(target,
          app.di3.ToastHelperFactory.provideToastHelper(new app.di3.UiModule(), activity));
    }

    // Sign-in needs shared objects, so AuthScreens is handed the Singleton along with the target;
    // sign-up and the web login screen get the target alone.
    @Override
    public void injectSignInActivity(SignInActivity target) {
      AuthScreens.injectSignInActivity(singleton, target);
    }

    @Override
    public void injectSignInPhoneNumberActivity(SignInPhoneNumberActivity target) {
      // The phone number screen has no injected members.
    }

    @Override
    public void injectActivity(com.syleto.squirrel.android.authentication.external.ui.WebMiteVanAuthenticationActivity target) {
      AuthScreens.injectWebMiteVanActivity(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.authentication.presentation.ui.SignUpActivity target) {
      AuthScreens.injectSignUpActivity(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.smile.presentation.ui.RequestProfilePictureActivity target) {
      AuthScreens.injectRequestProfilePictureActivity(singleton, target);
    }

    // Referral screens get their members from ReferralModule; the helpers that need this activity
    // receive it, and the success screens take only the target.
    @Override
    public void inject(com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity target) {
      app.di3.ReferralModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.referral.presentation.ui.ReferrerInformationActivity target) {
      app.di3.ReferralModule.injectReferrerInformation(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.referral.presentation.ui.ReferralSuccessActivity target) {
      app.di3.ReferralModule.injectReferralSuccess(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.referral.presentation.ui.PromoCodeSuccessActivity target) {
      app.di3.ReferralModule.injectPromoCodeSuccess(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.referral.presentation.ui.BenefitCodeUsageActivity target) {
      app.di3.ReferralModule.injectBenefitCodeUsage(target, activity);
    }

    // Picks a fragment component builder by the host activity's class. The checks run in order and
    // the first match wins, so an activity matching two listed types takes the earlier branch; an
    // activity matching none falls through to AuthScreens.
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      if (activity instanceof com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivity) {
        return app.di3.PaymentScreens.fragmentComponentBuilder(activity);
      }
      if (activity instanceof com.syleto.squirrel.android.referral.presentation.ui.ReferralActivity) {
        return app.di3.ReferralModule.fragmentComponentBuilder(activity);
      }
      if (activity instanceof com.syleto.home.BottomBarActivity) {
        return app.di3.ChatModule.fragmentComponentBuilder(activity, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity) {
        return app.di3.QuickstartModule.fragmentComponentBuilder(activity);
      }
      if (activity instanceof com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.CarpoolerAvailabilitiesActivity) {
        return app.di3.QuickstartModule.availabilitiesFragmentComponentBuilder(activity);
      }
      if (activity instanceof com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsActivity) {
        return app.di3.QuickstartModule.contactsFragmentComponentBuilder(activity);
      }
      if (activity instanceof com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivity) {
        // The push manager goes in as singleton::pushManager, so it is only built when a fragment
        // needs it; the ESC, payout and live bottom-sheet wiring do the same.
        return app.di3.CalneVanModule.fragmentComponentBuilder(activity, singleton::pushManager, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivity) {
        return app.di3.LiveScreensModule.fragmentComponentBuilder(activity, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckActivity) {
        return app.di3.LiveScreensModule.photoCheckFragmentComponentBuilder(activity, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.userprofile.history.HistoryActivity) {
        // History fragments get a history provider manager made from the Application on each call.
        return app.di3.HistoryScreens.fragmentComponentBuilder((com.syleto.squirrel.userprofile.history.HistoryActivity) activity,
            app.di3.HistoryScreens.historyProviderManager(singleton.application));
      }
      if (activity instanceof com.syleto.squirrel.android.esc.presentation.ui.EscActivity) {
        return app.di3.EscModule.fragmentComponentBuilder(activity, singleton::pushManager, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivity) {
        return app.di3.IdentityCheckModule.fragmentComponentBuilder(activity, singleton.userProviderManager(), singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity) {
        return app.di3.ProfileScreens.changeUserInfoFragmentComponentBuilder(
            (com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity) activity,
            singleton.userProviderManager(), singleton.userStateRepository());
      }
      if (activity instanceof com.syleto.squirrel.userprofile.UserPersonalInfoActivity) {
        return app.di3.ProfileScreens.personalInfoFragmentComponentBuilder(
            (com.syleto.squirrel.userprofile.UserPersonalInfoActivity) activity, singleton.analyticsReporter());
      }
      if (activity instanceof com.syleto.squirrel.android.company.presentation.ui.CompanyActivity) {
        return app.di3.CompanyScreens.fragmentComponentBuilder(activity, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionActivity) {
        // Partner fragments use the same kind of view model map that getHiltInternalFactoryFactory
        // includes, built fresh here.
        return app.di3.PartnerModule.fragmentComponentBuilder(activity, partnerViewModels());
      }
      // Route choice, schedule editing and RalvaBex hosts share one builder.
      if (activity instanceof com.syleto.squirrel.chooseroute.ChooseRouteForTripActivity
          || activity instanceof com.syleto.squirrel.trip.EditTripScheduleActivity
          || activity instanceof com.syleto.squirrel.trip.creation.RalvaBexActivity) {
        return app.di3.ChooseRouteScreens.fragmentComponentBuilder(activity, singleton.analyticsTracker());
      }
      if (activity instanceof com.syleto.squirrelpayment.kyc.KYCActivity) {
        return app.di3.KycModule.fragmentComponentBuilder(activity, singleton.userProviderManager());
      }
      if (activity instanceof com.syleto.squirrelpayment.payout.activity.PayoutActivity) {
        return app.di3.PayoutScreens.fragmentComponentBuilder(activity, singleton.userProviderManager(), singleton::pushManager, singleton.analyticsTracker());
      }
      return AuthScreens.fragmentComponentBuilder(singleton, activity);
    }

    // The three ESC screens all go through EscModule.inject with this activity; which overload
    // applies follows from the target's type.
    @Override
    public void injectCarpoolingBonusExplanationActivity(
        com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation.CarpoolingBonusExplanationActivity target) {
      app.di3.EscModule.inject(target, activity);
    }

    @Override
    public void injectEscActivity(com.syleto.squirrel.android.esc.presentation.ui.EscActivity target) {
      app.di3.EscModule.inject(target, activity);
    }

    @Override
    public void injectSuccessStepActivity(com.syleto.squirrel.android.esc.presentation.ui.SuccessStepActivity target) {
      app.di3.EscModule.inject(target, activity);
    }

    // The quick start screens likewise go through QuickstartModule.inject, the overload chosen by
    // the target's type.
    @Override
    public void injectActivity(com.syleto.squirrel.android.quickstart.presentation.ui.SuccessStepActivity target) {
      app.di3.QuickstartModule.inject(target, activity);
    }

    @Override
    public void injectActivity(com.syleto.squirrel.android.quickstart.presentation.ui.QuickStartActivity target) {
      app.di3.QuickstartModule.inject(target, activity);
    }

    @Override
    public void injectActivity(com.syleto.squirrel.android.quickstart.presentation.ui.availabilities.CarpoolerAvailabilitiesActivity target) {
      app.di3.QuickstartModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.quickstart.presentation.ui.contact.ContactsActivity target) {
      app.di3.QuickstartModule.inject(target, activity);
    }

    // The request-sent screen needs no activity; the message screen does.
    @Override
    public void inject(com.syleto.squirrel.android.triprequest.presentation.ui.RequestSentActivity target) {
      app.di3.TripRequestModule.inject(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.triprequest.presentation.ui.SendMessageWithRequestActivity target) {
      app.di3.TripRequestModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.triproute.presentation.ui.TripRouteActivity target) {
      app.di3.TripDetailsModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.bralanex.presentation.ui.RequestAcceptedActivity target) {
      // The accepted-request screen has no injected members.
    }

    @Override
    public void inject(com.syleto.squirrel.android.live.presentation.ui.PickupDeclarationErrorActivity target) {
      // The pickup-declaration error screen has no injected members.
    }

    // Meeting point screens get their module members first, then the shared base members.
    @Override
    public void injectPickup(com.syleto.squirrel.meetingpoint.ChangePickupMeetingPoint target) {
      app.di3.MeetingPointScreens.inject(target, activity, singleton.analyticsTracker());
      injectBaseActivityMembers(target);
    }

    @Override
    public void injectDropoff(com.syleto.squirrel.meetingpoint.ChangeDropoffMeetingPoint target) {
      app.di3.MeetingPointScreens.inject(target, activity, singleton.analyticsTracker());
      injectBaseActivityMembers(target);
    }

    // Both map screens use LiveScreensModule with this activity plus the base members.
    @Override
    public void injectDisplayLineMap(com.syleto.squirrel.common.maps.displaymap.DisplayLineMapActivity target) {
      app.di3.LiveScreensModule.inject(target, activity);
      injectBaseActivityMembers(target);
    }

    // The update screen's presenter navigates from this activity through a new navigator.
    @Override
    public void injectRequireVersionUpdateActivity(com.syleto.home.RequireVersionUpdateActivity target) {
      MvpActivityMembersInjector.injectPresenter(target,
          new com.syleto.home.RequireVersionUpdatePresenter(new ActivityTripRequestNavigator(activity)));
      injectBaseActivityMembers(target);
    }

    @Override
    public void injectDisplayZoneMap(com.syleto.squirrel.common.maps.displaymap.DisplayZoneMapActivity target) {
      app.di3.LiveScreensModule.inject(target, activity);
      injectBaseActivityMembers(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.live.presentation.ui.photocheck.PhotoCheckActivity photoCheckActivity) {
      // The photo check screen has no injected members; its steps are injected by their fragment component.
    }

    @Override
    public void inject(com.syleto.squirrel.android.live.presentation.ui.LiveCarpoolActivity target) {
      app.di3.LiveScreensModule.inject(target, activity, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrel.android.live.presentation.ui.LocationTrackingExplanationActivity target) {
      app.di3.LiveScreensModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.paymentmethod.presentation.ui.PaymentMethodActivity target) {
      app.di3.PaymentScreens.inject(target);
    }

    // Payout's presenter gets a balance transfer view on this activity and a wallet tracker over
    // the shared analytics tracker.
    @Override
    public void injectPayoutActivity(com.syleto.squirrelpayment.payout.activity.PayoutActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, new payout.PayoutPresenter(
          new balancetransfer.view.ActivityBalanceTransferView(activity), new app.wallet.analytics.WalletAnalyticsTracker(singleton.analyticsTracker())));
      injectBaseActivityMembers(target);
    }

    // The transfer result presenter also reads the shared user manager, a payout manager from
    // ProfileModule on the application context, and a new IBAN masker.
    @Override
    public void injectPayoutTransferBalanceActivity(com.syleto.squirrelpayment.payout.activity.PayoutTransferBalanceActivity target) {
      MvpActivityMembersInjector.injectPresenter(target, new payout.PayoutResultPresenter(
          new balancetransfer.view.ActivityBalanceTransferView(activity), singleton.userProviderManager(),
          app.di3.ProfileModule.INSTANCE.providePayoutManager(activity.getApplicationContext()), new app.payment.domain.IbanMasker()));
      injectBaseActivityMembers(target);
    }

    @Override
    public void injectActivity(com.syleto.squirrel.android.pricedetails.presentation.ui.PriceDetailsActivity target) {
      app.di3.PaymentScreens.inject(target, activity, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrel.android.vehicledetails.presentation.summary.ui.VehicleSummaryActivity target) {
      app.di3.ProfileScreens.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.vehicledetails.presentation.edition.ui.VehicleDetailsEditionActivity target) {
      app.di3.ProfileScreens.inject(target, activity);
    }

    // The notifications request screen needs only the analytics tracker, the contacts one only the
    // activity.
    @Override
    public void inject(com.syleto.squirrel.android.permission.presentation.ui.NotificationsPermissionRequestActivity target) {
      app.di3.PermissionScreens.inject(target, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrel.android.permission.presentation.ui.ContactPermissionRequestActivity target) {
      app.di3.PermissionScreens.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.permission.presentation.ui.LocationPermissionActivity target) {
      // The location permission screen has no injected members.
    }

    @Override
    public void injectBlockedUsersActivity(com.syleto.squirrel.android.blockedusers.presentation.ui.BlockedUsersActivity target) {
      app.di3.ProfileScreens.inject(target, activity);
    }

    @Override
    public void injectLogout(com.syleto.squirrel.logout.LogoutActivity logoutActivity) {
      // The logout screen has no injected members.
    }

    // History gets the user state repository and the reporter; the activity is not needed.
    @Override
    public void inject(com.syleto.squirrel.userprofile.history.HistoryActivity target) {
      app.di3.HistoryScreens.inject(target, singleton.userStateRepository(), singleton.analyticsReporter());
    }

    @Override
    public void injectAddCompanyExplanation(com.syleto.squirrel.common.braze.AddCompanyExplanationActivity activity) {
      // Here the parameter named activity is the target screen and hides the field of the same
      // name, so the field is not used.
      app.di3.BrazeModule.inject(activity, singleton.analyticsReporter());
    }

    // The campaign presenter comes from its factory with a navigator on this activity.
    @Override
    public void inject(com.syleto.squirrel.campaign.total.TotalCampaignHomeActivity target) {
      MvpActivityMembersInjector.injectPresenter(target,
          com.syleto.squirrel.campaign.total.TotalCampaignHomePresenter_Factory.newInstance(new ActivityTripRequestNavigator(activity)));
      injectBaseActivityMembers(target);
    }

    @Override
    public void inject(com.syleto.squirrel.userinfo.mitevan.weblogin.MiteVanWebLoginActivity target) {
      app.di3.MiteVanWebLoginScreen.inject(target, singleton.userProviderManager(), singleton.analyticsReporter());
    }

    @Override
    public void injectChangeUserInfoActivity(com.syleto.squirrel.userprofile.changeinfo.ChangeUserInfoActivity target) {
      app.di3.ProfileScreens.inject(target, singleton.userProviderManager(), singleton.analyticsReporter());
    }

    @Override
    public void inject(com.syleto.squirrel.userprofile.UserPersonalInfoActivity target) {
      app.di3.ProfileScreens.inject(target, singleton.userProviderManager(), singleton.analyticsReporter());
    }

    @Override
    public void injectVerifyEmailSuccessActivity(com.syleto.squirrel.userprofile.changeinfo.VerifyEmailSuccessScreenActivity target) {
      // The verified-email confirmation has no injected members.
    }

    // HomeModule gets the tracker for the welcome screen and the reporter for TalmeRio.
    @Override
    public void injectGalratraWelcomeScreenActivity(
        com.syleto.squirrel.android.home.presentation.ui.GalratraWelcomeScreenActivity target) {
      app.di3.HomeModule.injectGalratraWelcomeScreen(target, activity, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivity target) {
      app.di3.HomeModule.injectTalmeRio(target, activity, singleton.analyticsReporter());
    }

    @Override
    public void inject(com.syleto.squirrel.android.tortalio.presentation.ui.TortaLioActivity target) {
      app.di3.TortaLioModule.inject(target, activity);
    }

    @Override
    public void injectActivity(com.syleto.squirrel.android.publicprofile.presentation.ui.PublicProfileActivity target) {
      app.di3.PublicProfileModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.statistics.presentation.ui.StatisticsActivity target) {
      app.di3.StatisticsModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.schedule.presentation.pause.ui.PauseScheduleActivity target) {
      app.di3.PauseScheduleModule.inject(target, activity);
    }

    // Separate ifs, not else-ifs: a target of several listed types gets each matching injection,
    // and a target of none gets nothing.
    @Override
    public void injectBaseActivity(unnamed.BaseActivity target) {
      if (target instanceof com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity) {
        app.di3.BenefitsModule.inject((com.syleto.squirrel.android.benefits.presentation.list.ui.BenefitsActivity) target, activity);
      }
      if (target instanceof com.syleto.squirrel.android.benefits.presentation.ui.AffiliationBenefitsActivity) {
        app.di3.BenefitsModule.inject((com.syleto.squirrel.android.benefits.presentation.ui.AffiliationBenefitsActivity) target, activity, singleton.analyticsTracker());
      }
      if (target instanceof com.syleto.squirrel.android.search.presentation.ui.results.SearchActivity) {
        app.di3.SearchModule.inject((com.syleto.squirrel.android.search.presentation.ui.results.SearchActivity) target, activity, singleton.analyticsTracker());
      }
      // A direct field write gives the voucher screen the Singleton's repository instance, the one
      // serviceConfigManager was built with.
      if (target instanceof com.syleto.squirrelpayment.management.activity.PaymentPriceDetailsTotalVoucherActivity) {
        ((com.syleto.squirrelpayment.management.activity.PaymentPriceDetailsTotalVoucherActivity) target)
            .serviceConfigRepository = singleton.serviceConfigRepository;
      }
    }

    @Override
    public void inject(com.syleto.squirrel.android.calnevan.presentation.ui.PendingCarpoolsActivity target) {
      app.di3.CalneVanModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivity target) {
      app.di3.CalneVanModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivity target) {
      app.di3.CalneVanModule.inject(target, activity, singleton.analyticsTracker());
    }

    // Only the carpooler chat gets the shared chatMessageState; the CRM chat is wired without it.
    @Override
    public void inject(com.syleto.squirrel.android.chat.presentation.ui.CarpoolerChannelActivity target) {
      app.di3.ChatModule.inject(target, activity, singleton.chatMessageState);
    }

    @Override
    public void inject(com.syleto.squirrel.android.chat.presentation.ui.CRMChannelActivity target) {
      app.di3.ChatModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.ixrilin.presentation.ui.IxriLinActivity target) {
      app.di3.IxriLinModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.identitycheck.presentation.ui.PendingIdentityCheckActivity target) {
      // The screen has no members to inject: its view model comes from the view-model factory.
    }

    @Override
    public void inject(com.syleto.squirrel.android.identitycheck.presentation.ui.IdentityCheckExplanationActivity target) {
      // The screen has no members to inject: its view model comes from the view-model factory.
    }

    // Document capture takes only the target; its error and success screens take the analytics
    // tracker.
    @Override
    public void inject(com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureActivity target) {
      app.di3.IdentityCheckModule.inject(target);
    }

    @Override
    public void inject(com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureErrorScreenActivity target) {
      app.di3.IdentityCheckModule.inject(target, singleton.analyticsTracker());
    }

    @Override
    public void injectDocumentCaptureSuccessScreenActivity(
        com.syleto.squirrel.android.identitycheck.presentation.ui.DocumentCaptureSuccessScreenActivity target) {
      app.di3.IdentityCheckModule.inject(target, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrelpayment.kyc.KYCActivity target) {
      app.di3.KycModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.company.presentation.ui.AffiliateCompanyActivity target) {
      app.di3.CompanyScreens.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.company.presentation.ui.CompanyActivity target) {
      app.di3.CompanyScreens.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.company.presentation.ui.AffiliationSchemeActivity target) {
      app.di3.CompanyScreens.inject(target, activity, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraActivity target) {
      app.di3.SyviTraModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.syvitra.presentation.ui.CustomSyviTraActivity target) {
      app.di3.SyviTraModule.inject(target, activity);
    }

    @Override
    public void inject(com.syleto.squirrel.android.syvitra.presentation.ui.LegacySyviTraActivity target) {
      app.di3.SyviTraModule.inject(target, activity, singleton.analyticsTracker());
    }

    @Override
    public void inject(com.syleto.squirrel.android.partner.presentation.ui.IdfmSubscriptionActivity target) {
      app.di3.PartnerModule.inject(target, activity);
    }

    // A new map on each call, keyed by view model class, whose entries build a view model from a
    // SavedStateHandle. The login config source and client secret are lambdas, so the auth graph
    // and secret lookup run only when a partner view model asks for them.
    private java.util.Map<Class<?>, kotlin.jvm.functions.Function1<androidx.lifecycle.SavedStateHandle, androidx.lifecycle.ViewModel>> partnerViewModels() {
      return app.di3.PartnerModule.viewModels(activity, singleton.analyticsTracker(),
          () -> AuthComponents.graph(singleton).getLoginConfigSource(), () -> AuthScreens.idfmClientSecret(singleton));
    }

    @Override
    public void inject(com.syleto.squirrel.android.syvitra.presentation.ui.SyviTraSuccessActivity target) {
      // The screen has no members to inject: its view model comes from the view-model factory.
    }

    // The schedule editor and RalvaBex both take the user manager, tracker and reporter.
    @Override
    public void injectSchedule(com.syleto.squirrel.trip.EditTripScheduleActivity target) {
      app.di3.TripScheduleModule.inject(target, singleton.userProviderManager(), singleton.analyticsTracker(),
          singleton.analyticsReporter());
    }

    @Override
    public void inject(com.syleto.squirrel.chooseroute.ChooseRouteForTripActivity target) {
      app.di3.ChooseRouteScreens.inject(target, singleton.analyticsReporter());
    }

    @Override
    public void injectRalvaBexActivity(com.syleto.squirrel.trip.creation.RalvaBexActivity target) {
      app.di3.RalvaBexModule.inject(target, singleton.userProviderManager(), singleton.analyticsTracker(),
          singleton.analyticsReporter());
    }

    @Override
    public void injectBralaNexListActivity(com.syleto.squirrelv2.bralanex.BralaNexListActivity target) {
      app.di3.BralaNexModule.inject(target, activity);
    }

    @Override
    public void injectNegociateTripRequestActivity(com.syleto.squirrelv2.bralanex.NegociateTripRequestActivity target) {
      app.di3.BralaNexModule.inject(target, activity);
    }

    @Override
    public void injectMyCarpoolersActivity(com.syleto.squirrelv2.mycarpooler.ui.BaseActivity target) {
      app.di3.MyCarpoolerModule.inject(target, activity);
    }

    // hiltViewModel() in a navigation graph: the same view models, through Hilt's creator entry point.
    @Override
    public java.util.Map<Class<?>, Boolean> getViewModelKeys() {
      // This and getViewModelComponentBuilder each call getHiltInternalFactoryFactory, so each
      // call builds every module's view model map afresh.
      return app.di3.ViewModelFactories.keys(getHiltInternalFactoryFactory());
    }

    @Override
    public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
      return app.di3.ViewModelFactories.builder(getHiltInternalFactoryFactory());
    }

    // Collects every screen group's view model map into one factory. The maps are rebuilt on each
    // call from this activity and the Singleton's cached objects; the push manager is again passed
    // by method reference so it stays lazy.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return app.di3.ViewModelFactories.of(
          app.di3.TripRequestModule.viewModels(activity),
          app.di3.TripDetailsModule.viewModels(activity),
          app.di3.QuickstartModule.viewModels(activity),
          app.di3.LiveScreensModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.LiveScreensModule.bottomSheetViewModels(activity, singleton::pushManager, singleton.analyticsTracker()),
          app.di3.PaymentScreens.viewModels(activity),
          app.di3.PaymentScreens.priceDetailsViewModels(activity),
          app.di3.ProfileScreens.viewModels(activity),
          app.di3.ProfileScreens.personalInfoViewModels(activity, singleton.analyticsReporter()),
          app.di3.PermissionScreens.viewModels(activity, singleton.analyticsTracker()),
          app.di3.EscModule.viewModels(activity, singleton::pushManager, singleton.analyticsTracker()),
          app.di3.IxriLinModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.IdentityCheckModule.viewModels(singleton.analyticsTracker()),
          app.di3.IdentityCheckModule.captureViewModels(activity, singleton.userProviderManager(), singleton.analyticsTracker()),
          app.di3.ReferralModule.viewModels(activity),
          app.di3.HomeModule.galratraWelcomeViewModels(activity, singleton.userProviderManager()),
          app.di3.HomeModule.talmeRioViewModels(activity, singleton.analyticsReporter()),
          app.di3.ChatModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.TortaLioModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.PublicProfileModule.viewModels(activity, singleton.userProviderManager(), singleton.analyticsTracker()),
          app.di3.StatisticsModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.PauseScheduleModule.viewModels(activity),
          app.di3.BenefitsModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.SearchModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.CalneVanModule.viewModels(activity, singleton::pushManager, singleton.analyticsTracker()),
          app.di3.BralaNexModule.viewModels(activity, singleton.analyticsTracker()),
          app.di3.MyCarpoolerModule.viewModels(activity),
          app.di3.CompanyScreens.viewModels(activity, singleton.analyticsTracker()),
          app.di3.SyviTraModule.viewModels(activity, singleton.analyticsTracker()),
          partnerViewModels(),
          app.di3.KycModule.viewModels(activity, singleton.userProviderManager()),
          AuthScreens.viewModels(singleton));
    }
  }
}
