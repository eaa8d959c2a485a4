package live

import analytics.tracking.AnalyticsTracker
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import app.live.LiveServiceController
import com.syleto.squirrel.base.live.jobs.EndLiveWorker
import com.syleto.squirrel.base.live.jobs.GoLiveWorker
import com.syleto.squirrel.base.live.jobs.RequestLastLocationWorker
import javax.inject.Provider
import android.content.Context
import android.provider.Settings
import app.analytics.AnalyticsReporter
import app.di3.NetworkModule
import app.headers.SquirrelHeaderProvider
import app.lifecycle.ContextAppEnvironment
import app.live.devicestatus.DeviceStatusProvider
import app.location.LocationProvider
import app.network.error.ErrorPageFetcher
import app.network3.AppConfiguration
import app.network3.UserAgentProvider
import app.repository3.LiveUpdateIntervalStore
import com.google.gson.Gson
import com.syleto.squirrel.common.live.LiveService
import dagger.hilt.android.components.ServiceComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import live.location.LiveLocationRepository
import session.SessionManager
import session.UserTokenRepository
import java.time.Clock

/**
 * Service-level component of the app's hand-written graph: injects [LiveService] with the live
 * recording chain of [LiveModule] over the fused location client and the authenticated network.
 */
class LiveServiceComponent(private val context: Context) : ServiceComponent, LiveServiceInjector {

    override fun injectLiveService(service: LiveService) {
        val app = context.applicationContext
        val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        val config = AppConfiguration(app)
        val network = NetworkModule()
        val base = network.provideOkHttpClient(config)
        val endpoint = network.provideServerEndpoint(prefs, config)
        val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        val session = SessionManager(
            ContextAppEnvironment(app), prefs,
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())),
        )
        val gson = Gson()
        val tokens = UserTokenRepository(
            ContextAppEnvironment(app), ErrorPageFetcher(base),
            network.createAuthService(network.buildRetrofit(network.provideRetrofitBuilder(gson), base, endpoint)),
            session, deviceId,
        )
        val client = network.provideAuthenticatedClient(
            base, config, session, { chain -> chain.proceed(chain.request()) },
            SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() },
        )
        val retrofit = network.buildRetrofit(network.provideRetrofitBuilder(gson), client, endpoint)
        val edgeClient = LiveModule.provideLiveNetProvider(tokens, LiveModule.provideLiveEdgeService(retrofit))
        val updateConfig = LiveUpdateIntervalStore()
        val providerManager = LiveModule.provideLocationNetProvider({ edgeClient }, updateConfig)
        val availability = LocationProvider.createLocationSettingsChecker(app, LocationProvider.getSettingsClient(app))
        val fusedClient = LocationProvider.provideFusedLocationClient(app)
        val request = LocationProvider.createHighAccuracyLocationRequest()
        val repository = LiveLocationRepository(
            providerManager,
            LiveModule.provideDiskSingle { LiveModule.provideLiveDiskProvider(app, gson) },
            DeviceStatusProvider(app, availability),
            updateConfig,
        )

        LiveServiceMembersInjector.injectGroup(service, availability)
        LiveServiceMembersInjector.injectEvents(
            service,
            LiveRecordingPresenter(
                ProxyFactory().createProxy(), repository, availability,
                LocationProvider.createLocationSource(app, fusedClient, request),
            ),
        )
        LiveServiceMembersInjector.injectLocation(
            service,
            LocationProvider.getLocationOrTimeout(fusedClient, LocationProvider.getLocationUpdates(fusedClient, request)),
        )
    }

    companion object {
        /** The live workers, made with the controller of the live service they start and stop. */
        @JvmStatic
        fun workerFactories(): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = mapOf(
            GoLiveWorker::class.java.name to Provider { WorkerAssistedFactory { context, params -> GoLiveWorker(context, params, LiveServiceController(context)) } },
            EndLiveWorker::class.java.name to Provider { WorkerAssistedFactory { context, params -> EndLiveWorker(context, params, LiveServiceController(context)) } },
            RequestLastLocationWorker::class.java.name to Provider {
                WorkerAssistedFactory { context, params -> RequestLastLocationWorker(context, params, LiveServiceController(context)) }
            },
        )
    }
}
