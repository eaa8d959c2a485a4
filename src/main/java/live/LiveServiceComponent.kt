/*
 * Builds by hand the objects that the live location service, a data-bound screen and the live
 * workers need, starting from the network holder that TalveNorNetwork.get returns.
 * injectLiveService assembles one recording chain of edge client, provider manager, disk store,
 * device status and fused location source, and hands its parts to the service through
 * LiveServiceMembersInjector; liveRecordingPresenter assembles another. The companion's lazily
 * made interval store is shared by every chain and by the next-live-times use case, and
 * workerFactories maps worker class names to factories that build a worker's dependencies each
 * time one is created.
 */
package live

import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.ListenableWorker
import app.live.LiveServiceController
import com.syleto.squirrel.base.live.jobs.EndLiveWorker
import com.syleto.squirrel.base.live.jobs.GoLiveWorker
import com.syleto.squirrel.base.live.jobs.RequestLastLocationWorker
import javax.inject.Provider
import android.content.Context
import app.di3.TalveNorNetwork
import app.live.devicestatus.DeviceStatusProvider
import app.location.LocationProvider
import app.repository3.LiveUpdateIntervalStore
import com.syleto.squirrel.common.live.LiveService
import dagger.hilt.android.components.ServiceComponent
import kotlinx.coroutines.Dispatchers
import live.location.LiveLocationRepository
import app.interactor2.UploadCapturedPhotoCheckInteractor
import app.repository3.PhotoCheckRepositoryImpl
import com.syleto.squirrel.android.live.presentation.worker.PhotoCheckFileUploadWorker
import triprequest2.PhotoCheckApi
import referral.navigation.TripRequestNavigator
import androidx.work.WorkManager
import api.LiveApiFactory
import app.di3.FeatureFlagDefaults
import app.di3.UserStateEntryPoint
import app.interactor2.GetNextTrackingTimesUseCase
import app.interactor2.LogoutInteractor
import app.miberen.mapper.RepositoryResultMapper
import app.repository3.NextLiveTimesRepositoryImpl
import carpool2.TripEligibilityChecker
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import com.syleto.squirrel.base.live.jobs.NextLiveTimesWorker
import dagger.hilt.EntryPoints
import location.availability.CheckLocationAvailability

/**
 * Service-level component of the app's hand-written graph: injects [LiveService] with the live
 * recording chain of [LiveModule] over the fused location client and the authenticated network.
 */
class LiveServiceComponent(private val context: Context) : ServiceComponent, LiveServiceInjector {

    override fun injectLiveService(service: LiveService) {
        val app = context.applicationContext
        val network = TalveNorNetwork.get(app)
        val gson = network.gson
        val tokens = network.tokens
        val retrofit = network.gsonRetrofit
        val edgeClient = LiveModule.provideLocationEdgeClient(tokens, LiveModule.provideLiveEdgeService(retrofit))
        val updateConfig = liveUpdateInterval
        // The provider manager gets the edge client through a lambda rather than directly; here
        // that lambda always returns the one client built just above.
        val providerManager = LiveModule.provideLocationProviderManager({ edgeClient }, updateConfig)
        val availability = LocationProvider.createLocationSettingsChecker(app, LocationProvider.getSettingsClient(app))
        val fusedClient = LocationProvider.provideFusedLocationClient(app)
        val request = LocationProvider.createHighAccuracyLocationRequest()
        val repository = LiveLocationRepository(
            providerManager,
            LiveModule.provideDiskSingle { LiveModule.provideLiveDiskProvider(app, gson) },
            DeviceStatusProvider(app, availability),
            updateConfig,
        )

        // The service's location client is the settings checker itself, the same instance the
        // presenter and the device status provider receive.
        LiveServiceMembersInjector.injectLocationClient(service, availability)
        // For the service, the presenter's first argument is a proxy from ProxyFactory;
        // liveRecordingPresenter passes a screen's navigator in that place instead.
        LiveServiceMembersInjector.injectLivePresenter(
            service,
            LiveRecordingPresenter(
                ProxyFactory().createProxy(), repository, availability,
                LocationProvider.createLocationSource(app, fusedClient, request),
            ),
        )
        // This location source uses the same fused client and high-accuracy request as the
        // presenter's location source.
        LiveServiceMembersInjector.injectLocation(
            service,
            LocationProvider.getLocationOrTimeout(fusedClient, LocationProvider.getLocationUpdates(fusedClient, request)),
        )
    }

    /**
     * liveUpdateInterval uses Kotlin's default synchronized lazy, so even concurrent first reads
     * yield a single store.
     */
    companion object {
        /** The app's one live update interval: set from the next live times, read by the live uploads. */
        val liveUpdateInterval by lazy { LiveUpdateIntervalStore() }

        /** The photo-check upload over the photo-check API of the trip request. */
        private fun uploadInteractor(context: Context): UploadCapturedPhotoCheckInteractor {
            val network = TalveNorNetwork.get(context)
            val repository = PhotoCheckRepositoryImpl(
                network.jsonRetrofit.create(PhotoCheckApi::class.java), network.talveNorApiCallHandler, Dispatchers.Default,
            )
            return UploadCapturedPhotoCheckInteractor(repository, Dispatchers.Default)
        }

        /** The next tracking window of the signed-in user (GET 1/live/next_live_times). */
        private fun nextTrackingTimes(context: Context): GetNextTrackingTimesUseCase {
            val network = TalveNorNetwork.get(context)
            // Unlike the edge service, this live API is made from the unauthenticated Retrofit,
            // with callAuthenticatedApi passed alongside it.
            val repository = NextLiveTimesRepositoryImpl(
                LiveApiFactory().createLiveApi(network.unauthenticatedRetrofit), network.callAuthenticatedApi,
                network.talveNorApiCallHandler, Dispatchers.Default,
            )
            // Receives the shared liveUpdateInterval, so this use case holds the very store the
            // recording chains were given.
            return GetNextTrackingTimesUseCase(repository, liveUpdateInterval, RepositoryResultMapper(), FeatureFlagDefaults, Dispatchers.Default)
        }

        /** An invalid session logs the user out of the app's user provider (AppComponents' singleton). */
        private fun logout(context: Context) = LogoutInteractor(object : TripEligibilityChecker {
            // The entry point is looked up on every isEligible call, and isEligible returns
            // whatever logoutCurrentUser returns.
            override suspend fun isEligible() =
                EntryPoints.get(context.applicationContext, UserStateEntryPoint::class.java).userProviderManager().logoutCurrentUser()
        })

        /**
         * The live recording presenter that a data-bound screen (common.BaseActivity) forwards its
         * lifecycle to, over the same recording chain as the live service's.
         */
        @JvmStatic
        fun liveRecordingPresenter(context: Context, navigator: TripRequestNavigator): LiveRecordingPresenter {
            // Each call builds new objects, sharing only liveUpdateInterval with the service's
            // chain; none of the service's repository, edge client or location source is reused
            // here.
            val app = context.applicationContext
            val network = TalveNorNetwork.get(app)
            val edgeClient = LiveModule.provideLocationEdgeClient(network.tokens, LiveModule.provideLiveEdgeService(network.gsonRetrofit))
            val updateConfig = liveUpdateInterval
            val availability = LocationProvider.createLocationSettingsChecker(app, LocationProvider.getSettingsClient(app))
            val fusedClient = LocationProvider.provideFusedLocationClient(app)
            val repository = LiveLocationRepository(
                LiveModule.provideLocationProviderManager({ edgeClient }, updateConfig),
                LiveModule.provideDiskSingle { LiveModule.provideLiveDiskProvider(app, network.gson) },
                DeviceStatusProvider(app, availability),
                updateConfig,
            )
            return LiveRecordingPresenter(
                navigator, repository, availability,
                LocationProvider.createLocationSource(app, fusedClient, LocationProvider.createHighAccuracyLocationRequest()),
            )
        }

        /** The live workers, made with the controller of the live service they start and stop. */
        @JvmStatic
        fun workerFactories(): Map<String, Provider<WorkerAssistedFactory<out ListenableWorker>>> = mapOf(
            GoLiveWorker::class.java.name to Provider { WorkerAssistedFactory { context, params -> GoLiveWorker(context, params, LiveServiceController(context)) } },
            EndLiveWorker::class.java.name to Provider { WorkerAssistedFactory { context, params -> EndLiveWorker(context, params, LiveServiceController(context)) } },
            RequestLastLocationWorker::class.java.name to Provider {
                // As with the two workers above, each worker made gets a new LiveServiceController
                // built from the context handed to the factory.
                WorkerAssistedFactory { context, params -> RequestLastLocationWorker(context, params, LiveServiceController(context)) }
            },
            NextLiveTimesWorker::class.java.name to Provider {
                // The WorkManager lookup is passed as a lambda, so getInstance is not called while
                // the worker is being built.
                WorkerAssistedFactory { context, params ->
                    val app = context.applicationContext
                    NextLiveTimesWorker(
                        context, params,
                        CheckLocationAvailability(LocationProvider.createLocationSettingsChecker(app, LocationProvider.getSettingsClient(app))),
                        LiveWorkerScheduler { WorkManager.getInstance(app) }, nextTrackingTimes(app), logout(app),
                    )
                }
            },
            PhotoCheckFileUploadWorker::class.java.name to Provider {
                // Unlike the factory above, this one gives uploadInteractor the context as passed,
                // not its application context.
                WorkerAssistedFactory { context, params -> PhotoCheckFileUploadWorker(context, params, uploadInteractor(context)) }
            },
        )
    }
}
