/*
 * Builds the carpool screens' view models and injects their activities and the details map
 * fragment. Each view-model lambda takes the current TalveNorNetwork from the application context
 * when it runs. Reads go through repositories built here over that network, while several actions
 * (cancel, start now, edit departure time) go through HomeModule's repository. The signed-in
 * user's id comes from the network's session on each collection. Fragments reuses the same map so
 * the map fragment's view models are built exactly like the activities'.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import analytics2.RequestListAnalytics
import analytics2.TripDetailsAnalytics
import androidx.core.os.PackageChecker
import androidx.work.WorkManager
import app.carpool.mapper.CarpoolActionMapper
import app.carpool.mapper.CarpoolActionsMapper
import app.carpool.mapper.CarpoolCardMapper
import app.carpool.mapper.CarpoolContactMapper
import app.carpool.mapper.CarpoolItemMapper
import app.carpool.mapper.CarpoolPricingMapper
import app.carpool.mapper.CarpoolRouteMapper
import app.carpool.mapper.NavigationChooserMapper
import app.carpool.mapper.StatusItemMapper
import app.navigation3.NavigationUriBuilder
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import com.syleto.squirrel.common.pushnotification.SquirrelPushManager
import javax.inject.Provider
import phone.number.PhoneNumberFormatter
import phone.number.PhoneNumberUtilProvider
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
import calnevan.viewmodel.AddressMapper
import calnevan.viewmodel.CalneVanViewModel
import calnevan.viewmodel.DepartureDateFormatter
import calnevan.viewmodel.DepartureTimeFormatter
import calnevan.viewmodel.LastActivityFormatter
import calnevan.viewmodel.PendingCarpoolsViewModel
import com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivity
import com.syleto.squirrel.android.calnevan.presentation.ui.AcceptedCarpoolsActivityMembersInjector
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivity
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanActivityMembersInjector
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanFragmentInjector
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanFragmentMembersInjector
import com.syleto.squirrel.android.calnevan.presentation.ui.CalneVanMapFragment
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import referral.navigation.ActivityTripRequestNavigator
import com.syleto.squirrel.android.calnevan.presentation.ui.PendingCarpoolsActivity
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import navigation.CommonNavigator
import app.navigation5.ActivityTripNavigator
import timeformat.RelativeTimeFormatter

/**
 * Creates the carpool screens' members and view models over the app's network stack: the
 * pending and the accepted carpools of a trip instance, read through the trip-instance repository of app.trip.
 */
object CalneVanModule {

    /**
     * Each entry's lambda receives the SavedStateHandle of the view model being created; the push
     * manager is a Provider so it is only obtained when the details view model is made.
     */
    @JvmStatic
    fun viewModels(
        context: Context,
        pushManager: Provider<SquirrelPushManager>,
        analyticsTracker: AnalyticsTracker,
    ): Map<Class<*>, ViewModelMaker> = mapOf(
        PendingCarpoolsViewModel::class.java to { handle ->
            val network = TalveNorNetwork.get(context.applicationContext)
            // One clock is shared by the relative last-activity formatter and the departure date
            // formatter, so both compute against the same zone.
            val clock = Clock.systemDefaultZone()
            // Pending carpools are read through the network's repository, but cancelling goes
            // through HomeModule's repository, a separate instance over the application context.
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
            // The start-now and edit-departure use cases share this one HomeModule repository;
            // listing uses the network's repository built by lanriNoRepository.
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
        CalneVanViewModel::class.java to { handle ->
            val tripInstances = HomeModule.provideLanriNoRepository(context.applicationContext)
            // The card mapper takes a clock supplier rather than a clock, so it obtains the
            // system-zone clock each time it is called.
            CalneVanViewModel(
                handle,
                PushNotificationModule.providePushNotificationEventListener(pushManager.get()),
                getCalneVanUseCase(context),
                CarpoolRouteMapper(AddressMapper()),
                StatusItemMapper(),
                CarpoolContactMapper(PhoneNumberFormatter(PhoneNumberUtilProvider.getPhoneNumberUtil())),
                CarpoolItemMapper(AddressMapper()),
                CarpoolCardMapper { Clock.systemDefaultZone() },
                CarpoolActionMapper(),
                CarpoolPricingMapper(),
                CarpoolActionsMapper(),
                NavigationChooserMapper(PackageChecker(context.applicationContext), NavigationUriBuilder()),
                TripDetailsAnalytics(analyticsTracker),
                EditCarpoolDepartureTimeUseCase(tripInstances),
                StartCarpoolImmediatelyUseCase(tripInstances),
                LiveWorkerScheduler { WorkManager.getInstance(context.applicationContext) },
                FeatureFlagDefaults,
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
        // The network is taken from the application context at each call, so the use case is bound
        // to whichever network is current then.
        val network = TalveNorNetwork.get(context.applicationContext)
        // The trip request, its route and reward come from the trip-request repository and the
        // trip instance's actions from the trip-instance repository, both over the same network;
        // PaymentSummaryMapper shapes the reward.
        return GetCalneVanUseCase(
            tripRequestRepository(network),
            lanriNoRepository(network),
            signedInUser(network),
            PaymentSummaryMapper(),
            Dispatchers.Default,
        )
    }

    /** A trip request with its route and reward (app.triprequest's repository) over the trip-request and route APIs. */
    internal fun tripRequestRepository(network: TalveNorNetwork) = TripRequestRepositoryImpl(
        TripRequestApiFactory.createTripRequestApi(network.retrofit), TripRequestApiFactory.createRouteApi(network.retrofit),
        network.talveNorApiCallHandler, TripResponseMapper(TripRequestMapper(RemoteAddressMapper())), RemoteAddressMapper(),
        Dispatchers.Default,
    )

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
        // Each collection emits the session's current user id once; an empty id is filtered out,
        // so a signed-out collector sees the flow complete with no value.
        override fun observeStrings() = flow { emit(network.session.currentUserId) }.filter { it.isNotEmpty() }
    }

    @JvmStatic
    fun inject(target: PendingCarpoolsActivity, activity: Activity) {
        // This screen gets both the shared CommonNavigator and the ActivityTripNavigator, used as
        // its legacy navigator.
        target.commonNavigator = CommonNavigator(activity)
        target.legacyNavigator = ActivityTripNavigator(activity)
    }

    @JvmStatic
    fun inject(target: CalneVanActivity, activity: Activity, analyticsTracker: AnalyticsTracker) {
        // The details screen's common navigator is an ActivityTripRequestNavigator, not the
        // CommonNavigator the list screens get.
        CalneVanActivityMembersInjector.injectCommonNavigator(target, ActivityTripRequestNavigator(activity))
        CalneVanActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
        // The tracker wraps the app's analytics tracker in the details screen's analytics, the
        // same class the details view model receives.
        CalneVanActivityMembersInjector.injectTracker(target, TripDetailsAnalytics(analyticsTracker))
        CalneVanActivityMembersInjector.injectLegacyCommonNavigator(target, ActivityTripNavigator(activity))
    }

    /** The carpool details screen's map fragment: the route over the app's map toolkit (LiveScreensModule's layers). */
    @JvmStatic
    fun fragmentComponentBuilder(
        activity: Activity,
        pushManager: Provider<SquirrelPushManager>,
        analyticsTracker: AnalyticsTracker,
    ): FragmentComponentBuilder = newFragmentComponentBuilder { Fragments(activity, pushManager, analyticsTracker) }

    /**
     * Acts as the fragment component Hilt expects: it injects the map fragment and serves the
     * view-model factory through the fragment entry point.
     */
    private class Fragments(
        private val activity: Activity,
        private val pushManager: Provider<SquirrelPushManager>,
        private val analyticsTracker: AnalyticsTracker,
    ) : FragmentComponent, CalneVanFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {

        override fun inject(target: CalneVanMapFragment) {
            // The map fragment's line-map factory is LiveScreensModule's route map controller
            // factory, built for this activity.
            CalneVanFragmentMembersInjector.injectLegacyLineMapFactory(target, LiveScreensModule.routeMapControllerFactory(activity))
        }

        /**
         * Builds the same view-model map as the activities use, passing the activity as context;
         * every maker only uses its application context.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            ViewModelFactories.of(viewModels(activity, pushManager, analyticsTracker))
    }

    @JvmStatic
    fun inject(target: AcceptedCarpoolsActivity, activity: Activity) {
        // Unlike the pending screen, the accepted screen also gets an alerter, built over a new
        // UiModule popup listener for this activity.
        AcceptedCarpoolsActivityMembersInjector.injectCommonNavigator(target, CommonNavigator(activity))
        AcceptedCarpoolsActivityMembersInjector.injectLegacyNavigator(target, ActivityTripNavigator(activity))
        AcceptedCarpoolsActivityMembersInjector.injectAlerterHandler(
            target, AlerterModule.provideActivityAlerter(activity, UiModule().providePopupMenuListener(activity)),
        )
    }
}
