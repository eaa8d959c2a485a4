/*
 * Wires the schedule edition activity and the schedule fragment it hosts. inject makes one
 * ScheduleNavigator and one PlanningAnalytics, builds the presenter and fills the activity's own
 * and base-class members. The fragment is not attached at that point, so a fragment-lifecycle
 * callback hands each TripScheduleTripFragment to injectSchedule just before it attaches, with the
 * same navigator and tracker. injectSchedule needs a host that is a FragmentActivity and provides
 * the trip type, address and schedule view models, and it sets the common members before the
 * subtype's own.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.analytics.AnalyticsReporter
import app.lifecycle.MvpActivityMembersInjector
import app.lifecycle.MvpFragmentMembersInjector
import app.routes.suggestion.PlaceInfoRepository
import app.routes.suggestion.SuggestRoutesUseCase
import app.trip.TripProviderManager
import app.user.UserProviderManager
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import com.syleto.squirrel.common.SquirrelApi
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.LocationRestrictions
import com.syleto.squirrel.common.model.TripType
import com.syleto.squirrel.trip.EditTripScheduleActivity
import com.syleto.squirrel.trip.EditTripScheduleActivityMembersInjector
import com.syleto.squirrel.trip.TripNavigator
import com.syleto.squirrel.trip.TripPresenter
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment
import com.syleto.squirrel.trip.common.schedule.TripScheduleTripFragment
import schedule.SimplifiedTripScheduleFragment
import logging.Logger2
import planning.analytics.PlanningAnalytics
import referral.navigation.ActivityTripRequestNavigator
import referral.navigation.TripRequestNavigator
import route.addresses.RouteSummaryFactory
import schedule.SchedulePresenter
import serviceconfig.provider.ServiceConfigRepository
import trip.result.RouteResultNavigator
import trip.roundtrip.RoundTripRepository
import trip.schedule.viewmodel.CommuteTripScheduleViewModel

/**
 * The trip schedule edition (EditTripScheduleActivity and its schedule fragment) over the app's
 * network stack. The route selection is shown in the host; address search and the too-short/too-long
 * results have no screen in the app yet: those navigations are only logged.
 */
object TripScheduleModule {

    @JvmStatic
    fun inject(
        target: EditTripScheduleActivity,
        userProviderManager: UserProviderManager,
        analyticsTracker: AnalyticsTracker,
        analyticsReporter: AnalyticsReporter,
    ) {
        val uiModule = UiModule()
        // The same navigator fills both of TripPresenter's navigator parameters and later serves
        // the fragment as its RouteResultNavigator.
        val navigator = ScheduleNavigator(target)
        val tracker = PlanningAnalytics(analyticsTracker)
        // The network is fetched by application context here and again for the geocoder below, and
        // the API interface is created from its Gson Retrofit.
        val api = TalveNorNetwork.get(target.applicationContext).gsonRetrofit.create(SquirrelApi::class.java)
        // Route suggestions combine place info from the network's geocoder with this activity's
        // route manager, and the round-trip repository reads the user and trip providers.
        val presenter = TripPresenter(
            navigator,
            navigator,
            SuggestRoutesUseCase(PlaceInfoRepository(RalvaBexModule.geocoderProviderManager(TalveNorNetwork.get(target.applicationContext))), ChooseRouteScreens.routeManager(target)),
            RoundTripRepository(userProviderManager, TripProviderManager(api)),
            tracker,
            RouteSummaryFactory(),
        )
        MvpActivityMembersInjector.injectPresenter(target, presenter)
        EditTripScheduleActivityMembersInjector.injectModel(
            target, MessageDisplayFactory.provideMessageDisplay(target, PopupMenuListenerFactory.providePopupMenuListener(uiModule, target)),
        )
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        // The lifecycle dispatcher is the live recording presenter, built over its own
        // trip-request navigator rather than the ScheduleNavigator.
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
            live.LiveServiceComponent.liveRecordingPresenter(target, ActivityTripRequestNavigator(target)))
        // The location settings checker takes both the application context and a settings client
        // made from that same context.
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))

        // The schedule fragment gets its members from its host as it is attached.
        target.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Pre-attach runs before the fragment's onAttach, so its members are set before it can
            // use them.
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                // Only TripScheduleTripFragment and its subtypes are injected, and because the
                // recursive flag is false, fragments in child fragment managers never reach this
                // callback.
                if (f is TripScheduleTripFragment) {
                    injectSchedule(f, target, navigator, tracker)
                }
            }
        }, false)
    }

    /** The schedule fragment's members, from a host that gives the trip type, addresses and schedule. */
    internal fun <H> injectSchedule(
        fragment: TripScheduleTripFragment,
        host: H,
        navigator: RouteResultNavigator,
        tracker: PlanningAnalytics,
    ) where H : androidx.fragment.app.FragmentActivity, H : com.syleto.squirrel.common.viewmodel.TripTypeProvider,
            H : trip.result.AddressViewModelProvider, H : com.syleto.squirrel.common.viewmodel.ScheduleViewModelProvider {
        val uiModule = UiModule()
        MvpFragmentMembersInjector.injectPresenter(fragment, SchedulePresenter(ServiceConfigRepository(), host, navigator, tracker))
        // The where clause lets the single host fill all three provider fields.
        fragment.tripTypeProvider = host
        fragment.addressViewModelProvider = host
        fragment.scheduleViewModelProvider = host
        fragment.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, host)
        fragment.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
        // A subtype not listed here keeps only the common members set above, and the when needs no
        // else because it is used as a statement.
        when (fragment) {
            is CommuteTripScheduleFragment -> {
                fragment.tracker = tracker
                // The factory has a single initializer, and its SavedStateHandle comes from the
                // creation extras of each view model request.
                fragment.viewModelFactory = viewModelFactory {
                    initializer { CommuteTripScheduleViewModel(createSavedStateHandle(), tracker) }
                }
            }
            // The simplified schedule (all days at once) takes the same pieces; nothing shows it yet.
            is SimplifiedTripScheduleFragment -> fragment.tracker = tracker
        }
    }

    /** The edition's navigation: the schedule is shown in the host; the rest goes to the app's navigator. */
    private class ScheduleNavigator(private val host: EditTripScheduleActivity) :
        TripNavigator, RouteResultNavigator, TripRequestNavigator by ActivityTripRequestNavigator(host) {

        /**
         * The trip type is ignored, and both this and showTripSchedule show the schedule fragment
         * in the host.
         */
        override fun navigateToSchedule(tripType: TripType) = host.showScheduleFragment()

        override fun showTripSchedule() = host.showScheduleFragment()

        /**
         * Route selection is shown in the host whatever the trip type.
         */
        override fun navigateToRouteSelection(tripType: TripType) = host.showRouteSelection()

        /**
         * Only logs: addToBackStack is not used and no screen opens.
         */
        override fun navigateToAddress(departureAddress: Address?, addToBackStack: Boolean) =
            Logger2.info("Address search has no screen in the app yet: %s", departureAddress)

        /**
         * The screen name is not used and only the restrictions are logged, as in the too-short
         * result below.
         */
        override fun showTooFarResult(screenName: String, locationRestrictions: LocationRestrictions) =
            Logger2.info("Too-long route result has no screen in the app yet: %s", locationRestrictions)

        override fun showTooCloseResult(screenName: String, locationRestrictions: LocationRestrictions) =
            Logger2.info("Too-short route result has no screen in the app yet: %s", locationRestrictions)

        override fun showNotRoutable() = Logger2.info("Not-routable result has no screen in the app yet")
    }
}
