/*
 * Injects the trip creation activity by hand. One call builds the presenter and its collaborators
 * over the app's network holder, sets the activity's members, and registers a fragment lifecycle
 * callback that fills in each step fragment as it attaches. The planning tracker, internal
 * navigator, result navigator, geocoder manager and UiModule are made once per call and shared
 * between the activity, its presenter and its fragments. A small RouteResultNavigator opens the
 * out-of-range and not-routable result screens with intents, and geocoderProviderManager builds
 * the place search used by both the presenter and the address search.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import api.entrypoint.EnergySavingService
import app.analytics.AnalyticsReporter
import app.lifecycle.MvpActivityMembersInjector
import app.lifecycle.MvpFragmentMembersInjector
import app.address.AddressSearchPresenter
import app.lifecycle.BooleanProvider
import app.permission2.Permission
import app.permission2.isGranted
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syleto.squirrel.trip.common.search.PlaceSearchResults
import com.syleto.squirrel.trip.common.search.StartEndSearchTripFragment
import trip.schedule.viewmodel.CommuteSelectionViewModel
import app.routes.suggestion.PlaceInfoRepository
import app.routes.suggestion.SuggestRoutesUseCase
import app.trip.TripProviderManager
import app.trip.planning.RalvaBexIntroFragment
import app.trip.planning.RalvaBexIntroViewModel
import app.user.UserProviderManager
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import com.syleto.squirrel.common.SquirrelApi
import com.syleto.squirrel.common.model.LocationRestrictions
import com.syleto.squirrel.trip.common.schedule.CommuteTripScheduleFragment
import com.syleto.squirrel.trip.creation.RalvaBexActivity
import com.syleto.squirrel.trip.creation.RalvaBexActivityMembersInjector
import com.syleto.squirrel.trip.creation.RalvaBexPresenter
import esc.eligibility.GetEscEligibilityInteractor
import kotlinx.coroutines.Dispatchers
import logging.Logger2
import navigation.RalvaBexInternalNavigator
import place.GeocoderProviderManager
import app.geocoder.GeocoderModule
import planning.analytics.PlanningAnalytics
import referral.navigation.ActivityTripRequestNavigator
import route.addresses.RouteSummaryFactory
import trip.eligibility.EscEligibilityRepository
import trip.result.RouteResultNavigator
import android.content.Intent
import com.syleto.squirrel.trip.common.linenotfound.NotRoutableActivity
import com.syleto.squirrel.trip.common.linenotfound.TooCloseResultActivity
import com.syleto.squirrel.trip.common.linenotfound.TooFarResultActivity
import trip.roundtrip.RoundTripRepository

/**
 * The trip creation (RalvaBexActivity, SignUpScheduleEditionContract) over the app's network stack,
 * built as TripScheduleModule builds the schedule edition; its steps get their members from the
 * host as they are attached.
 */
object RalvaBexModule {

    @JvmStatic
    fun inject(
        target: RalvaBexActivity,
        userProviderManager: UserProviderManager,
        analyticsTracker: AnalyticsTracker,
        analyticsReporter: AnalyticsReporter,
    ) {
        val uiModule = UiModule()
        val network = TalveNorNetwork.get(target.applicationContext)
        // The API handed to TripProviderManager is created from gsonRetrofit, while the
        // energy-saving service below comes from network.retrofit.
        val api = network.gsonRetrofit.create(SquirrelApi::class.java)
        val tracker = PlanningAnalytics(analyticsTracker)
        val internalNavigator = RalvaBexInternalNavigator(target)
        val resultNavigator = ResultNavigator(target)
        // One geocoder manager serves both the route suggestions in the presenter and the address
        // search fragment, so both search through the same provider.
        val geocoders = geocoderProviderManager(network)
        // The presenter and the schedule fragment share resultNavigator, and the presenter and the
        // activity share internalNavigator. ActivityTripRequestNavigator, by contrast, is built
        // anew at each use.
        val presenter = RalvaBexPresenter(
            ActivityTripRequestNavigator(target),
            internalNavigator,
            resultNavigator,
            userProviderManager,
            SuggestRoutesUseCase(PlaceInfoRepository(geocoders), ChooseRouteScreens.routeManager(target)),
            RoundTripRepository(userProviderManager, TripProviderManager(api)),
            GetEscEligibilityInteractor(
                EscEligibilityRepository(
                    network.retrofit.create(EnergySavingService::class.java),
                    network.talveNorApiCallHandler,
                    Dispatchers.IO,
                ),
            ),
            tracker,
            RouteSummaryFactory(),
        )
        // All members are set synchronously in this call, so they are in place before any fragment
        // attached after it can reach them through the activity.
        MvpActivityMembersInjector.injectPresenter(target, presenter)
        RalvaBexActivityMembersInjector.injectAlerterHandler(
            target, MessageDisplayFactory.provideMessageDisplay(target, PopupMenuListenerFactory.providePopupMenuListener(uiModule, target)),
        )
        RalvaBexActivityMembersInjector.injectInternalNavigator(target, internalNavigator)
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
            live.LiveServiceComponent.liveRecordingPresenter(target, ActivityTripRequestNavigator(target)))
        // The location settings checker and its settings client are both built on the application
        // context, not on the activity.
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))

        // Passing false as the recursive flag limits the callback to fragments of this manager,
        // not their child fragments. Fragments attached before this registration are not seen, so
        // the call has to run before the steps attach.
        target.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // onFragmentPreAttached runs before the fragment's own onAttach, so each branch sets
            // its members before the fragment can use them. Fragments of other types pass through
            // untouched.
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                when (f) {
                    is RalvaBexIntroFragment -> {
                        // The intro step gets a new view model as its MVP presenter and the
                        // activity itself as its schedule setup view. Its toast and loading
                        // helpers come from the shared UiModule.
                        MvpFragmentMembersInjector.injectPresenter(f, RalvaBexIntroViewModel())
                        f.tracker = tracker
                        f.scheduleSetupView = target
                        f.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, target)
                        f.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
                    }
                    is StartEndSearchTripFragment -> {
                        // A fresh fused client and high-accuracy request are made for each search
                        // fragment that attaches.
                        val fusedClient = app.location.LocationProvider.provideFusedLocationClient(target.applicationContext)
                        val request = app.location.LocationProvider.createHighAccuracyLocationRequest()
                        // The permission is read through the BooleanProvider each time the
                        // presenter asks, not once at attach, so a location permission granted
                        // later is seen.
                        f.presenter = AddressSearchPresenter(
                            ActivityTripRequestNavigator(target),
                            BooleanProvider { target.isGranted(Permission.Location) },
                            geocoders,
                            target,
                            app.location.LocationProvider.getLocationOrTimeout(fusedClient, app.location.LocationProvider.getLocationUpdates(fusedClient, request)),
                        )
                        f.tripTypeProvider = target
                        f.startEndAdapter = PlaceSearchResults()
                        f.tracker = tracker
                        // The factory's initializer builds CommuteSelectionViewModel with the
                        // shared planning tracker when the fragment first asks for that view
                        // model.
                        f.viewModelFactory = viewModelFactory { initializer { CommuteSelectionViewModel(tracker) } }
                    }
                    is CommuteTripScheduleFragment -> TripScheduleModule.injectSchedule(f, target, resultNavigator, tracker)
                }
            }
        }, false)
    }

    /** The place search over the app's PlaceApi (1/place/...). */
    fun geocoderProviderManager(network: TalveNorNetwork): GeocoderProviderManager {
        // The provider is built once per call, and the lambda below returns that same instance
        // each time it is invoked.
        val provider = GeocoderModule.provideGeocoderEdgeRepository(network.tokens, GeocoderModule.provideGeocoderService(network.gsonRetrofit))
        return GeocoderModule.provideNetGeocoderProvider { provider }
    }

    /**
     * The route results of the trip creation: the not-routable, too-short and too-long screens open
     * as trip/result/RouteResultNavigatorImpl opens them; the schedule step is the internal navigator's.
     */
    private class ResultNavigator(private val activity: RalvaBexActivity) : RouteResultNavigator {
        override fun showTripSchedule() = Logger2.info("Trip schedule asked for outside its step (RalvaBexInternalNavigator.navigateToTripSummary shows it)")

        /**
         * Both out-of-range screens receive the screen name and the restrictions under the same
         * two string keys. A key renamed here must also change where the target activities read
         * it.
         */
        override fun showTooFarResult(screenName: String, locationRestrictions: LocationRestrictions) =
            activity.startActivity(
                Intent(activity, TooFarResultActivity::class.java).putExtra("extra_screen_name", screenName)
                    .putExtra("extra_location_restrictions", locationRestrictions)
            )

        override fun showTooCloseResult(screenName: String, locationRestrictions: LocationRestrictions) =
            activity.startActivity(
                Intent(activity, TooCloseResultActivity::class.java).putExtra("extra_screen_name", screenName)
                    .putExtra("extra_location_restrictions", locationRestrictions)
            )

        /**
         * The not-routable screen is opened with no extras.
         */
        override fun showNotRoutable() = activity.startActivity(Intent(activity, NotRoutableActivity::class.java))
    }
}
