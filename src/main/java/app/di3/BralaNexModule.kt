package app.di3

import analytics.tracking.AnalyticsTracker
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
import trip.bralanex.repository.LanriNoGroupRepository
import trip.bralanex.repository.BralaNexRepository as BralaNexInfoStore

/**
 * Creates the trip-request list's view model (part 21): the trip requests of the trip instance the list
 * was opened for (extra_trip_instance_id), read through the trip-instance repository of app.trip, and the
 * home campaign.
 */
object BralaNexModule {

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        RequestListViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            val requests = BralaNexRepository(
                CalneVanModule.lanriNoRepository(network), handle.get<String>("extra_trip_instance_id"), BralaNexInfoStore(),
            )
            val tripInstances = LanriNoGroupRepository()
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
