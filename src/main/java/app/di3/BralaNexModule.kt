/*
 * Wires the trip-request screens. The list activity and RequestListViewModel share one
 * RequestStore, whose update repository and info store are reached through requestStore. The
 * negotiation activity gets a navigator, a photo downloader and an alerter. The store is kept only
 * while TalveNorNetwork.get returns the same network instance.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import analytics2.RequestListAnalytics
import android.content.Context
import api.home.remote.CampaignApiFactory
import app.bralanex.BralaNexFlowUseCase
import app.bralanex.BralaNexInfoRepository
import planning.repository.CampaignRepositoryImpl
import bralanex.BralaNexRepository
import bralanex.viewmodel.DateFactory
import bralanex.viewmodel.RequestListActionFactory
import bralanex.viewmodel.RequestListViewModel
import bralanex.viewmodel.TripContainerOverlayDomain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import com.syleto.squirrelv2.bralanex.BralaNexListActivity
import com.syleto.squirrelv2.bralanex.NegociateTripRequestActivity
import com.syleto.squirrelv2.bralanex.NegociateTripRequestActivityMembersInjector
import app.triprequest.navigation.TripRequestNavigator
import imagepicker.PhotoDownloader
import trip.bralanex.repository.LanriNoGroupRepository
import trip.bralanex.repository.LanriNoUpdateRepository
import trip.bralanex.repository.BralaNexRepository as BralaNexInfoStore

/**
 * Creates the trip-request list's view model: the trip requests of the trip instance the list
 * was opened for (extra_trip_instance_id), read through the trip-instance repository of app.trip, and the
 * home campaign.
 */
object BralaNexModule {

    /** The app's request-info store and the trip-instance updates that fill it, one per network stack. */
    class RequestStore(val network: TalveNorNetwork) {
        /**
         * The updates repository below is built over this same store, so updates applied through
         * it are visible to readers of infoStore.
         */
        val infoStore = BralaNexInfoStore()
        val updates = LanriNoUpdateRepository(infoStore)
    }

    /**
     * Volatile so a store written under the lock is visible to other threads; it starts null and
     * is filled on the first requestStore call.
     */
    @Volatile private var store: RequestStore? = null

    @JvmStatic
    fun requestStore(context: Context): RequestStore = synchronized(this) {
        val network = TalveNorNetwork.get(context.applicationContext)
        store?.takeIf { it.network === network } ?: RequestStore(network).also { store = it }
    }

    @JvmStatic
    fun inject(target: BralaNexListActivity, activity: Activity) {
        target.internalNavigator = TripRequestNavigator(activity)
        // The list activity gets the same updates object the view model's repository uses, since
        // both go through requestStore.
        target.lanriNoUpdateRepository = requestStore(activity).updates
    }

    @JvmStatic
    fun inject(target: NegociateTripRequestActivity, activity: Activity) {
        NegociateTripRequestActivityMembersInjector.injectInternalNavigator(target, TripRequestNavigator(activity))
        NegociateTripRequestActivityMembersInjector.injectPhotoDownloader(target, PhotoDownloader(activity.application))
        NegociateTripRequestActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
    }

    /**
     * The saved-state handle supplies extra_trip_instance_id, the trip instance whose requests the
     * list shows.
     */
    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        RequestListViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            val store = requestStore(context)
            // The repository reads trip-instance requests through CalneVanModule's repository over
            // the same network, and writes into the shared store and updates.
            val requests = BralaNexRepository(
                CalneVanModule.lanriNoRepository(network), handle.get<String>("extra_trip_instance_id"), store.infoStore,
                store.updates, TripRequestModule.provideTripRequestProvider(context),
            )
            // This group repository is new per view model; its trip instances are mapped into
            // overlay domain objects in the lambda below.
            val tripInstances = LanriNoGroupRepository()
            // BralaNexFlowUseCase and BralaNexInfoRepository wrap the same requests repository, so
            // both read one set of requests; the campaign repository uses the unauthenticated
            // Retrofit.
            RequestListViewModel(
                BralaNexFlowUseCase(requests),
                { tripInstances.observeTripInstances().map { TripContainerOverlayDomain(it) } },
                RequestListAnalytics(analyticsTracker),
                RequestListActionFactory(),
                BralaNexInfoRepository(requests),
                DateFactory(),
                CampaignRepositoryImpl(CampaignApiFactory.createApi(network.retrofit), network.talveNorApiCallHandler, Dispatchers.Default),
            )
        },
    )
}
