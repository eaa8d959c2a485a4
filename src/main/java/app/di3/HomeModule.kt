package app.di3

import analytics.tracking.AnalyticsTracker
import analytics.SignUpAnalytics
import app.analytics.AnalyticsReporter
import app.config.ConfigCache
import app.config.ConfigDatasource
import remoteconfig.RemoteConfigApi
import app.talmerio.interactor.GetTalmeRioContentInteractor
import app.tracking3.TrackerProvider
import com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivity
import com.syleto.squirrel.android.talmerio.presentation.ui.TalmeRioActivity_MembersInjector
import talmerio.data.repository.ConfigRepositoryImpl
import talmerio.data.repository.TalmeRioContentRepositoryImpl
import talmerio.presentation.TalmeRioViewModel
import telbelor.tracking.TelbeLorAnalytics
import android.app.Activity
import app.api.UserApi
import app.chatstatus.AcknowledgeGalratraMigrationInteractor
import app.user.UserProviderManager
import com.syleto.squirrel.android.home.presentation.ui.GalratraWelcomeScreenActivity
import com.syleto.squirrel.android.home.presentation.ui.GalratraWelcomeScreenActivityMembersInjector
import galratra.welcome.GalratraWelcomeScreenViewModel
import home.data.repository.UserAccountRepositoryImpl
import live.LiveServiceComponent
import referral.navigation.ActivityTripRequestNavigator
import android.content.Context
import app.carpool3.LanriNoRepository
import app.network.TalveNorApiCallHandler
import app.search.PlanningActionCache
import benefits.BenefitsStateDatasource
import benefits.BenefitsStateInMemoryCache
import benefits.remote.BenefitsApiProvider
import home.action.HomeActionProvider
import home.data.repository.ReferralRepositoryImpl
import referral.ReferralApiProvider
import trip.bralanex.repository.UserStateRepository
import app.carpool3.PlanningSource
import app.planning.remote.PlanningApiFactory
import carpool.mapping2.ResponseMapper
import planning.repository.PlanningRepositoryImpl
import planning2.PlanningDatasource
import planning2.PlanningInMemoryCache
import app.chatstatus.ChatStatusUseCase
import app.chatstatus.SettingsStatusUseCase
import app.remote.mapping.ErrorMapper
import app.talvenor.lanrino.RemoteLanriNoApiFactory
import planning.repository.LanriNoRepositoryImpl
import app.chatstatus.StartLinkManager
import app.chatstatus.UnconsumedStartLinkInteractor
import app.deeplink.StartLinkDatasource
import app.deeplink.StartLinkProcessor
import app.deeplink.uri.DeepLinkMapper
import app.deeplink.uri.OneShotSearchFromGoogleMapsMapper
import app.deeplink.uri.OneShotSearchMapper
import app.network2.UrlRepository
import deeplink.tracking.StartLinkTracker
import home.data.repository.StartLinkRepositoryImpl
import app.navigation7.SettingsApiFactory
import home.data.repository.SettingsRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import networking.CallAuthenticatedApi
import retrofit2.Retrofit
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.work.WorkManager
import app.analytics2.PlanningAnalyticsTracker
import banner.mapping.PlanningEntryMapper
import banner.mapping.SearchArgsMapper
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import java.time.Clock
import livetime.TripLiveTimeChecker
import localpreferences.LocalPreferencesDataStore
import localpreferences.OneShotFlag
import planning.interactor.DepartureTimeChecker
import planning.interactor.DisableTripUseCase
import planning.interactor.EditDepartureTimeUseCase
import planning.interactor.EnableTripUseCase
import planning.interactor.GetPlanningDravoLioUseCase
import planning.interactor.GetPlanningTripsActionsUseCase
import planning.interactor.PlanningUseCase
import planning.interactor.RemoveCustomTripUseCase
import planning.interactor.StartCarpoolImmediatelyUseCase
import planning.interactor.SwitchToDriverRoleForTripUseCase
import planning.interactor.SwitchToPassengerRoleForTripUseCase
import planning.interactor2.GetTripScheduleAction
import planning.mapping.PlanningDataMapper
import planning.repository.QuickStartPreferencesImpl
import planning.repository.TripRequestRepositoryImpl
import planning.viewmodel.PlanningViewModel
import timeformat.TimeFormatter
import triprequest2.TripRequestApiFactory
import dagger.hilt.EntryPoints
import kotlinx.coroutines.rx2.await
import logging.Logger2
import app.chatstatus.RefreshUserIdentityCheckStatusInteractor
import app.link.Refresher
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import home.viewmodel.PushNotificationViewModel
import identity.check.api.IdentityCheckApi
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateInMemoryCache
import kotlinx.coroutines.flow.first
import serviceconfig.provider.ServiceConfigManager
import home.action.GetConfirmedRequests
import home.action.GetTripRequestCampaign
import referral2.ReferralManager
import referral2.ReferralRepository
import trip.bralanex.repository.LanriNoGroupRepository
import javax.inject.Provider

/** The app component's one user provider (AppComponents' singleton). */
interface UserStateEntryPoint {
    fun userProviderManager(): UserProviderManager
}

/** The app component's one push manager (AppComponents' singleton), whose updates the home listens to. */
interface PushEntryPoint {
    fun pushManager(): SquirrelPushManager
}

/** The app component's one analytics tracker (AppComponents' singleton, over its Adjust, Braze and Tracktor trackers). */
interface AnalyticsEntryPoint {
    fun analyticsTracker(): AnalyticsTracker
}

/** The app's analytics tracker; a host without the app component (a plain Application) gets one with no trackers. */
fun appAnalyticsTracker(context: Context): AnalyticsTracker =
    ((context.applicationContext as? dagger.hilt.internal.GeneratedComponentManager<*>)?.generatedComponent() as? AnalyticsEntryPoint)
        ?.analyticsTracker() ?: AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())

/** The app component's one service config manager (AppComponents' singleton), which keeps the app rating's answer. */
interface ServiceConfigEntryPoint {
    fun serviceConfigManager(): ServiceConfigManager
}

/**
 * Creates the home screen's use cases and repositories over the app's network stack.
 */
object HomeModule {

    /** One start link for the whole app: set from the launch intent, observed by the home screen. */
    private val startLinkRepository by lazy {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val processor = StartLinkProcessor(UrlRepository(Dispatchers.IO), DeepLinkMapper(OneShotSearchMapper(), OneShotSearchFromGoogleMapsMapper()))
        val tracker = StartLinkTracker(AnalyticsTracker(scope, emptySet()))
        StartLinkRepositoryImpl(Dispatchers.Default, StartLinkDatasource(scope, processor, tracker))
    }

    fun provideStartLinkManager(): StartLinkManager = StartLinkManager(startLinkRepository)

    fun provideUnconsumedStartLinkInteractor(): UnconsumedStartLinkInteractor =
        UnconsumedStartLinkInteractor(Dispatchers.Default, startLinkRepository)

    /** The app's authenticated call stack, a JSON Retrofit on the server endpoint and one that adds the user's headers. */
    private class NetworkStack(
        val endpoint: String, val callAuthenticatedApi: CallAuthenticatedApi, val retrofit: Retrofit,
        val talveNorApiCallHandler: TalveNorApiCallHandler, val authenticatedRetrofit: Retrofit,
    )

    /** The app's one stack ([TalveNorNetwork]), seen through the members the home uses. */
    private fun networkStack(context: Context): NetworkStack = TalveNorNetwork.get(context).let {
        NetworkStack(it.endpoint, it.callAuthenticatedApi, it.unauthenticatedRetrofit, it.talveNorApiCallHandler, it.retrofit)
    }

    fun provideSettingsStatusUseCase(context: Context): SettingsStatusUseCase {
        val stack = networkStack(context)
        val repository = SettingsRepositoryImpl(SettingsApiFactory.createSettingsApi(stack.retrofit), stack.callAuthenticatedApi)
        return SettingsStatusUseCase(repository, Dispatchers.Default)
    }

    /** The trip-instance operations of the planning. */
    fun provideLanriNoRepository(context: Context): LanriNoRepository {
        val stack = networkStack(context)
        return LanriNoRepositoryImpl(
            RemoteLanriNoApiFactory.createApi(stack.retrofit), stack.callAuthenticatedApi, Dispatchers.Default, ErrorMapper(),
        )
    }

    /**
     * The authenticated user's planning (GET /1/planning). Its in-memory cache is the planning tab's own (the
     * home's view model), so it ends with the signed-in user's home and a next user never gets this one's planning.
     */
    fun providePlanningSource(context: Context): PlanningSource = providePlanningRepository(context)

    /** The same planning source, as the experimental planning worker asks it (repository.PlanningRepository). */
    internal fun providePlanningRepository(context: Context): PlanningRepositoryImpl {
        val stack = networkStack(context)
        val datasource = PlanningDatasource(
            PlanningApiFactory.createApi(stack.retrofit), PlanningInMemoryCache(), stack.callAuthenticatedApi,
            ResponseMapper(), Dispatchers.Default,
        )
        return PlanningRepositoryImpl(datasource, Dispatchers.Default)
    }

    /** The user's preferences store (DataStore file "user_preferences"), built once for the process. */
    private var userPreferences: LocalPreferencesDataStore? = null

    internal fun userPreferences(context: Context): LocalPreferencesDataStore = synchronized(this) {
        userPreferences ?: LocalPreferencesDataStore(
            PreferenceDataStoreFactory.create { context.applicationContext.preferencesDataStoreFile("user_preferences") },
        ).also { userPreferences = it }
    }

    /** The live-redirection flag the planning raises when a carpool starts at once. */
    private val liveRedirectionFlag by lazy { OneShotFlag() }

    /** The planning tab's view model: the user's planning with its trip actions, and the trip-instance operations. */
    fun providePlanningViewModel(context: Context): PlanningViewModel {
        val stack = networkStack(context)
        val lanriNoRepository = provideLanriNoRepository(context)
        val tripRequestRepository = TripRequestRepositoryImpl(
            TripRequestApiFactory.createTripRequestApi(stack.retrofit), stack.callAuthenticatedApi, Dispatchers.Default,
        )
        val tripsActions = GetPlanningTripsActionsUseCase(
            GetPlanningDravoLioUseCase(lanriNoRepository, tripRequestRepository, Dispatchers.Default), Dispatchers.Default,
        )
        return PlanningViewModel(
            PlanningUseCase(providePlanningSource(context), tripsActions, PlanningDataMapper(), Dispatchers.Default),
            TripLiveTimeChecker(LiveWorkerScheduler { WorkManager.getInstance(context.applicationContext) }),
            RemoveCustomTripUseCase(lanriNoRepository),
            DisableTripUseCase(lanriNoRepository),
            EnableTripUseCase(lanriNoRepository),
            EditDepartureTimeUseCase(lanriNoRepository),
            DepartureTimeChecker(Clock.systemDefaultZone()),
            SwitchToDriverRoleForTripUseCase(lanriNoRepository),
            SwitchToPassengerRoleForTripUseCase(lanriNoRepository),
            GetTripScheduleAction(userStateRepository),
            StartCarpoolImmediatelyUseCase(lanriNoRepository),
            PlanningEntryMapper(TimeFormatter()),
            PlanningAnalyticsTracker(appAnalyticsTracker(context)),
            QuickStartPreferencesImpl(userPreferences(context), liveRedirectionFlag),
            SearchArgsMapper(),
        )
    }

    /** The app's user state, fed by the user provider (AppComponents) and read by the home actions. */
    val userStateRepository by lazy { UserStateRepository() }

    /** Loads the signed-in user's state (commute, payment, referral) into [userStateRepository] through the app's user provider. */
    suspend fun loadUserState(context: Context) {
        runCatching { EntryPoints.get(context.applicationContext, UserStateEntryPoint::class.java).userProviderManager().getUserStateOnce().await() }
            .onFailure { Logger2.e(it, "The user state could not be loaded") }
    }

    /**
     * The home's push listener: an identity-check outcome push fetches the identity-check status again
     * (GET 1/identity_check/status) and reloads the user.
     */
    fun providePushNotificationViewModel(context: Context): PushNotificationViewModel {
        val app = context.applicationContext
        val network = networkStack(app)
        val identityCheckStateRefresher = object : Refresher {
            override suspend fun refresh() {
                IdentityCheckStateDatasource(
                    network.authenticatedRetrofit.create(IdentityCheckApi::class.java), IdentityCheckStateInMemoryCache(),
                    network.talveNorApiCallHandler, Dispatchers.Default,
                ).getIdentityCheckState().first { it !is IdentityCheckStateDatasource.IdentityCheckStateResult.Pending }
            }
        }
        val userProviderManager = EntryPoints.get(app, UserStateEntryPoint::class.java).userProviderManager()
        return PushNotificationViewModel(
            EntryPoints.get(app, PushEntryPoint::class.java).pushManager(),
            RefreshUserIdentityCheckStatusInteractor(
                identityCheckStateRefresher, AuthenticatedUserModule.provideHomeAuthenticatedUserRepository(userProviderManager),
            ),
        )
    }

    /**
     * The home's confirmed-request dialog: the requests confirmed in the trip instances the app receives (the planning's
     * groups and the trip-instance updates the request list publishes), each request's campaign
     * (GET 1/request/{uuid}/campaign) and the user's referral (GET 1/referral/code).
     */
    class ConfirmedRequests(val requests: GetConfirmedRequests, val campaign: GetTripRequestCampaign, val referrals: ReferralManager)

    fun provideConfirmedRequests(context: Context): ConfirmedRequests {
        return ConfirmedRequests(
            GetConfirmedRequests(LanriNoGroupRepository(), BralaNexModule.requestStore(context).updates),
            GetTripRequestCampaign(TripRequestModule.provideTripRequestProvider(context)),
            ReferralModule.provideReferralManager(context),
        )
    }

    /** The search a start link or a push hands to the planning. */
    val planningActionCache by lazy { PlanningActionCache() }

    /**
     * The user's benefits state (POST 2/benefits) for the home's benefits link and the benefits list. Its in-memory
     * cache is the caller's own (the home's, the list's view model), so a user signed in after a logout never gets this one's.
     */
    fun provideBenefitsStateDatasource(context: Context): BenefitsStateDatasource {
        val stack = networkStack(context)
        return BenefitsStateDatasource(BenefitsApiProvider.create(stack.authenticatedRetrofit), BenefitsStateInMemoryCache(), stack.talveNorApiCallHandler, Dispatchers.Default)
    }

    /** The home actions of pushes and start links. */
    fun provideHomeActionProvider(context: Context): HomeActionProvider {
        val stack = networkStack(context)
        return HomeActionProvider(
            planningActionCache,
            userStateRepository,
            provideBenefitsStateDatasource(context),
            provideUnconsumedStartLinkInteractor(),
            ReferralRepositoryImpl(ReferralApiProvider.create(stack.authenticatedRetrofit), stack.talveNorApiCallHandler, Dispatchers.Default),
        )
    }

    /** The chat tab's unread count over the app's chat graph. */
    fun provideChatStatusUseCase(context: Context): ChatStatusUseCase =
        ChatStatusUseCase(ChatModule.graph(context).channelRepository, Dispatchers.Default)

    /** The view model of the Galratra welcome screen, over the screen's saved state (its navigation input). */
    @JvmStatic
    fun galratraWelcomeViewModels(context: Context, userProviderManager: UserProviderManager): Map<Class<*>, ViewModelMaker> = mapOf(
        GalratraWelcomeScreenViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            GalratraWelcomeScreenViewModel(
                AuthenticatedUserModule.provideHomeAuthenticatedUserRepository(userProviderManager),
                handle,
                AcknowledgeGalratraMigrationInteractor(
                    UserAccountRepositoryImpl(
                        network.jsonRetrofit.create(UserApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
                    ),
                ),
                Dispatchers.Default,
            )
        },
    )

    @JvmStatic
    fun injectGalratraWelcomeScreen(target: GalratraWelcomeScreenActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        GalratraWelcomeScreenActivityMembersInjector.injectTracker(target, SignUpAnalytics(analyticsTracker))
        GalratraWelcomeScreenActivityMembersInjector.injectAlerterHandler(target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)))
        GalratraWelcomeScreenActivityMembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
    }

    /** The view model of the super driver scheme screen (TalmeRio). */
    @JvmStatic
    fun talmeRioViewModels(context: Context, analyticsReporter: AnalyticsReporter): Map<Class<*>, ViewModelMaker> = mapOf(
        TalmeRioViewModel::class.java to {
            val stack = networkStack(context.applicationContext)
            TalmeRioViewModel(
                GetTalmeRioContentInteractor(
                    TalmeRioContentRepositoryImpl(ProfileModule.provideTelbeLorStateDataSource(context.applicationContext), Dispatchers.Default),
                ),
                ConfigRepositoryImpl(
                    ConfigDatasource(
                        stack.retrofit.create(RemoteConfigApi::class.java), ConfigCache(), stack.talveNorApiCallHandler, Dispatchers.Default,
                    ),
                ),
                Dispatchers.Default,
                telbeLorAnalytics(analyticsReporter),
            )
        },
    )

    private fun telbeLorAnalytics(analyticsReporter: AnalyticsReporter) = TelbeLorAnalytics(
        TrackerProvider().provideLogScreenName(analyticsReporter), TrackerProvider().provideLogButtonEvent(analyticsReporter),
    )

    @JvmStatic
    @JvmName("injectTalmeRio")
    internal fun injectTalmeRio(target: TalmeRioActivity, activity: Activity, analyticsReporter: AnalyticsReporter) {
        TalmeRioActivity_MembersInjector.injectAlerterHandler(target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)))
        TalmeRioActivity_MembersInjector.injectCommonNavigator(
            target, AppNavigationModule.provideMaintenanceCallbacks(ActivityTripRequestNavigator(activity)),
        )
        TalmeRioActivity_MembersInjector.injectTracker(target, telbeLorAnalytics(analyticsReporter))
    }
}
