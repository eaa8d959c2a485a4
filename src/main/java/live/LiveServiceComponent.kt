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
import app.di3.AuthenticationTokenModule
import app.errors.MaintenanceMessageFetcher
import app.errors.TransientErrorChecker
import app.interactor2.UploadCapturedPhotoCheckInteractor
import app.network.MultipartConverterFactory
import app.network.TalveNorApiCallHandler
import app.repository3.PhotoCheckRepositoryImpl
import com.syleto.squirrel.android.live.presentation.worker.PhotoCheckFileUploadWorker
import kotlinx.serialization.json.Json
import networking.CallAuthenticatedApi
import networking.CallUnauthenticatedApi
import networking.NetworkAvailabilityProvider
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retry.NetworkErrorRetryPolicy
import retry.RetryOnceOnExpiredTokenPolicy
import retry.RetryTwiceWithExponentialDelayOnHttpErrorPolicy
import triprequest2.PhotoCheckApi

/**
 * Service-level component of the app's hand-written graph: injects [LiveService] with the live
 * recording chain of [LiveModule] over the fused location client and the authenticated network.
 */
class LiveServiceComponent(private val context: Context) : ServiceComponent, LiveServiceInjector {

    override fun injectLiveService(service: LiveService) {
        val app = context.applicationContext
        val network = Network(app)
        val gson = network.gson
        val tokens = network.tokens
        val retrofit = network.gsonRetrofit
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

    /** The app's authenticated network stack, pointed at the endpoint setting. */
    internal class Network(app: Context) {
        val gson = Gson()
        private val prefs = app.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
        private val config = AppConfiguration(app)
        private val module = NetworkModule()
        private val base = module.provideOkHttpClient(config)
        private val endpoint = module.provideServerEndpoint(prefs, config)
        private val deviceId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        private val session = SessionManager(
            ContextAppEnvironment(app), prefs,
            AnalyticsReporter(AnalyticsTracker(CoroutineScope(Dispatchers.Default), emptySet())),
        )
        private val headers = SquirrelHeaderProvider(UserAgentProvider(config), deviceId) { Clock.systemUTC() }
        val tokens = UserTokenRepository(
            ContextAppEnvironment(app), ErrorPageFetcher(base),
            module.createAuthService(module.buildRetrofit(module.provideRetrofitBuilder(gson), base, endpoint)),
            session, deviceId,
        )
        private val client = module.provideAuthenticatedClient(base, config, session, { chain -> chain.proceed(chain.request()) }, headers)
        val gsonRetrofit: Retrofit = module.buildRetrofit(module.provideRetrofitBuilder(gson), client, endpoint)
        val jsonRetrofit: Retrofit = Retrofit.Builder().baseUrl(endpoint).client(client)
            .addConverterFactory(MultipartConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType())))
            .build()
        /** Over the plain client: for the APIs whose calls pass their own default and authorization headers. */
        val plainJsonRetrofit: Retrofit = Retrofit.Builder().baseUrl(endpoint).client(base)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()

        private val maintenance get() = MaintenanceMessageFetcher(base, "${endpoint}maintenance".toHttpUrl())

        fun callAuthenticatedApi(): CallAuthenticatedApi {
            val auth = AuthenticationTokenModule.provideAuthenticationTokenRepository(tokens, session)
            return CallAuthenticatedApi(
                Dispatchers.IO, auth, RetryOnceOnExpiredTokenPolicy(auth), RetryTwiceWithExponentialDelayOnHttpErrorPolicy(),
                NetworkErrorRetryPolicy(), NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers,
            )
        }

        fun talveNorApiCallHandler(): TalveNorApiCallHandler {
            return TalveNorApiCallHandler(
                CallUnauthenticatedApi(
                    Dispatchers.IO, RetryTwiceWithExponentialDelayOnHttpErrorPolicy(), NetworkErrorRetryPolicy(),
                    NetworkAvailabilityProvider { true }, TransientErrorChecker(), maintenance, headers,
                ),
                callAuthenticatedApi(),
            )
        }
    }

    companion object {
        /** The photo-check upload over the photo-check API of the trip request. */
        private fun uploadInteractor(context: Context): UploadCapturedPhotoCheckInteractor {
            val network = Network(context.applicationContext)
            val repository = PhotoCheckRepositoryImpl(
                network.jsonRetrofit.create(PhotoCheckApi::class.java), network.talveNorApiCallHandler(), Dispatchers.Default,
            )
            return UploadCapturedPhotoCheckInteractor(repository, Dispatchers.Default)
        }

        /** The live workers, made with the controller of the live service they start and stop. */
        @JvmStatic
        fun workerFactories(): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = mapOf(
            GoLiveWorker::class.java.name to Provider { WorkerAssistedFactory { context, params -> GoLiveWorker(context, params, LiveServiceController(context)) } },
            EndLiveWorker::class.java.name to Provider { WorkerAssistedFactory { context, params -> EndLiveWorker(context, params, LiveServiceController(context)) } },
            RequestLastLocationWorker::class.java.name to Provider {
                WorkerAssistedFactory { context, params -> RequestLastLocationWorker(context, params, LiveServiceController(context)) }
            },
            PhotoCheckFileUploadWorker::class.java.name to Provider {
                WorkerAssistedFactory { context, params -> PhotoCheckFileUploadWorker(context, params, uploadInteractor(context)) }
            },
        )
    }
}
