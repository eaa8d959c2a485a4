/*
 * Wires the route choice screens by hand. routeManager assembles a route repository from the app's
 * network stack, inject fills the trip activity's presenter and base-activity members, and
 * fragmentComponentBuilder hands out a component whose inject fills the route selection fragment.
 * Nothing is cached, so every call builds new presenters, navigators, modules and repositories.
 * The activity and the fragment each get their own presenter, and both are driven through an
 * ActivityTripRequestNavigator made from the host activity.
 */
package app.di3

import analytics.tracking.AnalyticsTracker
import android.app.Activity
import android.content.Context
import app.analytics.AnalyticsReporter
import app.chooseroute.di.ChooseRouteModule
import app.chooseroute.di.ChooseRouteNetworkModule
import app.lifecycle.MvpActivityMembersInjector
import app.lifecycle.MvpFragmentMembersInjector
import com.syleto.squirrel.chooseroute.ChooseRouteForTripActivity
import com.syleto.squirrel.chooseroute.ChooseRouteForTripPresenter
import com.syleto.squirrel.chooseroute.ChooseRouteFragment
import com.syleto.squirrel.chooseroute.ChooseRouteFragmentInjector
import com.syleto.squirrel.chooseroute.ChooseRouteFragment_MembersInjector
import com.syleto.squirrel.chooseroute.ChooseRouteView
import com.syleto.squirrel.chooseroute.RouteSelectionPresenter
import com.syleto.squirrel.common.BaseActivity_MembersInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import planning.analytics2.PlanningAnalytics
import referral.navigation.ActivityTripRequestNavigator
import maps.SphericalGeometry
import app.routemap.MapModule
import route.RouteManager
import route.addresses.RouteSummaryFactory

/**
 * The route choice (ChooseRouteForTripActivity and its route selection fragment) over the app's
 * network stack: routes come from the route service (RouteEdgeService).
 */
object ChooseRouteScreens {

    @JvmStatic
    fun routeManager(context: Context): RouteManager {
        // Whatever context the caller passes, for example the activity from inject, only its
        // application context reaches the network lookup.
        val network = TalveNorNetwork.get(context.applicationContext)
        val provider = ChooseRouteNetworkModule.provideChooseRouteNetProvider(
            network.tokens, ChooseRouteNetworkModule.provideChooseRouteEdgeService(network.gsonRetrofit),
        )
        // The repository gets a lambda that returns the one provider built above, so however often
        // it invokes it, it sees the same provider instance.
        return ChooseRouteNetworkModule.provideChooseRouteRepository { provider }
    }

    @JvmStatic
    fun inject(target: ChooseRouteForTripActivity, analyticsReporter: AnalyticsReporter) {
        val uiModule = UiModule()
        // The presenter gets its own route manager from routeManager, with the activity passed as
        // the context.
        MvpActivityMembersInjector.injectPresenter(
            target, ChooseRouteForTripPresenter(ActivityTripRequestNavigator(target), routeManager(target), RouteSummaryFactory()),
        )
        BaseActivity_MembersInjector.injectEventLogger(target, analyticsReporter)
        // A second ActivityTripRequestNavigator is built here for the live recording presenter,
        // separate from the one given to the presenter.
        BaseActivity_MembersInjector.injectLifecycleDispatcher(target,
            live.LiveServiceComponent.liveRecordingPresenter(target, ActivityTripRequestNavigator(target)))
        BaseActivity_MembersInjector.injectDispatcher(target,
            app.location.LocationProvider.createLocationSettingsChecker(target.applicationContext,
                app.location.LocationProvider.getSettingsClient(target.applicationContext)))
        // The loading controller and the toast helper both come from the one UiModule created at
        // the start of inject.
        BaseActivity_MembersInjector.injectToolbarController(target, LoadingControllerFactory.provideLoadingController(uiModule))
        BaseActivity_MembersInjector.injectMessenger(target, ToastHelperFactory.provideToastHelper(uiModule, target))
    }

    /** Fragments of a host that is a ChooseRouteView (the route choice screen). */
    @JvmStatic
    fun fragmentComponentBuilder(activity: Activity, analyticsTracker: AnalyticsTracker): FragmentComponentBuilder =
        newFragmentComponentBuilder { Fragments(activity, analyticsTracker) }

    private class Fragments(private val activity: Activity, private val analyticsTracker: AnalyticsTracker) :
        FragmentComponent, ChooseRouteFragmentInjector, GeneratedComponent {
        override fun inject(target: ChooseRouteFragment) {
            val uiModule = UiModule()
            // The cast throws ClassCastException when the host activity is not a ChooseRouteView,
            // so this component must only be built for such hosts.
            MvpFragmentMembersInjector.injectPresenter(target, RouteSelectionPresenter(
                ActivityTripRequestNavigator(activity), activity as ChooseRouteView, PlanningAnalytics(analyticsTracker), RouteSummaryFactory(),
            ))
            val module = ChooseRouteModule()
            val geometry = SphericalGeometry()
            val maps = MapModule()
            // Each argument is a lambda, so the view model, map presenter and analytics are made
            // only when the members injector invokes them. Every invocation builds fresh
            // instances, while module, geometry and maps are shared across the lambdas.
            ChooseRouteFragment_MembersInjector(
                { module.provideChooseRouteViewModel(module.provideRouteViewModelProvider(activity)) },
                {
                    module.provideRouteMapPresenter(
                        module.provideMapContainer(), maps.provideAddressMarkerSource(geometry, maps.provideAddressMarkerFactory(activity)),
                        module.providePolylineLayer(geometry, module.providePolylineFactory(activity)),
                    )
                },
                { PlanningAnalytics(analyticsTracker) },
            ).injectMembers(target)
            // These two handlers are assigned directly on the fragment after the members injector
            // has run, and both come from this inject's UiModule.
            target.toastHandler = ToastHelperFactory.provideToastHelper(uiModule, activity)
            target.progressStateHandler = LoadingControllerFactory.provideLoadingController(uiModule)
        }
    }
}
