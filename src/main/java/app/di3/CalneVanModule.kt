package app.di3

import analytics.tracking.AnalyticsTracker
import analytics2.RequestListAnalytics
import android.app.Activity
import android.content.Context
import app.talvenor.lanrino.RemoteLanriNoApiFactory
import app.trip.mapper.LanriNoMapper
import app.trip.mapper.RemoteAddressMapper
import app.trip.mapper.TripRequestMapper
import app.trip.mapper.TripResponseMapper
import app.payment.PaymentSummaryMapper
import app.triprequest.data.TripRequestRepositoryImpl
import calnevan.usecase.GetCalneVanUseCase
import triprequest2.TripRequestApiFactory
import app.triprequest.data.LanriNoRepositoryImpl
import app.trip.StringFlowProvider
import calnevan.usecase.CancelCarpoolUseCase
import calnevan.usecase.EditCarpoolDepartureTimeUseCase
import calnevan.usecase.GetAcceptedCarpoolsUseCase
import calnevan.usecase.StartCarpoolImmediatelyUseCase
import calnevan.usecase.GetPendingCarpoolsUseCase
import calnevan.viewmodel.AcceptedCarpoolsViewModel
import calnevan.viewmodel.DepartureDateFormatter
import calnevan.viewmodel.DepartureTimeFormatter
import calnevan.viewmodel.LastActivityFormatter
import calnevan.viewmodel.PendingCarpoolsViewModel
import com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivity
import com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivityMembersInjector
import com.syleto.squirrel.android.calnevan.presentation.ui.PendingCarpoolsActivity
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import navigation.CommonNavigator
import timeformat.RelativeTimeFormatter

/**
 * Creates the carpool screens' members and view models (part 12) over the app's network stack: the
 * pending and the accepted carpools of a trip instance, read through the trip-instance repository of app.trip.
 */
object CalneVanModule {

    @JvmStatic
    fun viewModels(context: Context, analyticsTracker: AnalyticsTracker): Map<Class<*>, ViewModelMaker> = mapOf(
        PendingCarpoolsViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            val clock = Clock.systemDefaultZone()
            PendingCarpoolsViewModel(
                handle,
                GetPendingCarpoolsUseCase(
                    lanriNoRepository(network),
                    signedInUser(network),
                    Dispatchers.Default,
                ),
                LastActivityFormatter(RelativeTimeFormatter(clock)),
                CancelCarpoolUseCase(HomeModule.provideLanriNoRepository(context.applicationContext)),
                Dispatchers.Default,
                RequestListAnalytics(analyticsTracker),
                DepartureDateFormatter(clock, DepartureTimeFormatter()),
            )
        },
        AcceptedCarpoolsViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            val clock = Clock.systemDefaultZone()
            val tripInstances = HomeModule.provideLanriNoRepository(context.applicationContext)
            AcceptedCarpoolsViewModel(
                handle,
                clock,
                GetAcceptedCarpoolsUseCase(lanriNoRepository(network), signedInUser(network), Dispatchers.Default),
                Dispatchers.Default,
                RequestListAnalytics(analyticsTracker),
                DepartureDateFormatter(clock, DepartureTimeFormatter()),
                DepartureTimeFormatter(),
                StartCarpoolImmediatelyUseCase(tripInstances),
                EditCarpoolDepartureTimeUseCase(tripInstances),
            )
        },
    )

    /**
     * The carpool details of a trip request (the details screen's use case): the request, its route
     * and reward through TripRequestRepositoryImpl, the trip instance's actions through
     * LanriNoRepositoryImpl.
     */
    @JvmStatic
    fun getCalneVanUseCase(context: Context): GetCalneVanUseCase {
        val network = TalveNorNetwork.get(context.applicationContext)
        return GetCalneVanUseCase(
            TripRequestRepositoryImpl(
                TripRequestApiFactory.createTripRequestApi(network.retrofit), TripRequestApiFactory.createRouteApi(network.retrofit),
                network.talveNorApiCallHandler, TripResponseMapper(TripRequestMapper(RemoteAddressMapper())), RemoteAddressMapper(),
                Dispatchers.Default,
            ),
            lanriNoRepository(network),
            signedInUser(network),
            PaymentSummaryMapper(),
            Dispatchers.Default,
        )
    }

    /** The trip instances' requests and actions (app.trip's port) over the trip-instance API. */
    internal fun lanriNoRepository(network: TalveNorNetwork) = LanriNoRepositoryImpl(
        RemoteLanriNoApiFactory.createApi(network.retrofit), network.talveNorApiCallHandler, network.callAuthenticatedApi,
        LanriNoMapper(TripRequestMapper(RemoteAddressMapper())), Dispatchers.Default,
    )

    /**
     * The signed-in user's id, read from the session on each collection (the user manager's
     * observeUserState only passes on users fetched after one subscribes, which no carpool screen does).
     */
    private fun signedInUser(network: TalveNorNetwork) = object : StringFlowProvider {
        override fun observeStrings() = flow { emit(network.session.currentUserId) }.filter { it.isNotEmpty() }
    }

    @JvmStatic
    fun inject(target: PendingCarpoolsActivity, activity: Activity) {
        target.commonNavigator = CommonNavigator(activity)
    }

    @JvmStatic
    fun inject(target: AcceptedCarpoolsActivity, activity: Activity) {
        AcceptedCarpoolsActivityMembersInjector.injectNavigator(target, CommonNavigator(activity))
        AcceptedCarpoolsActivityMembersInjector.injectTracker(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().provideCommonAlerterHandler(activity)),
        )
    }
}
