/*
 * Runs RouteManager calls with RxSchedulers' single schedulers and reports the results to the
 * attached view. Each subscription joins the presenter's composite, and failures go to
 * createErrorHandler. Loaded routes are turned into the map UI model before they reach the view.
 */
package com.syleto.squirrel.chooseroute

import com.syleto.squirrel.common.BasePresenter
import com.syleto.squirrel.common.model.Route
import referral.navigation.TripRequestNavigator
import route.RouteManager
import route.addresses.RouteSummaryFactory
import rx.RxSchedulers

/**
 * Loads the routes suggested for a trip (the trip's current ones selected) and saves the route
 * the user picks as the trip's route.
 */
class ChooseRouteForTripPresenter(
    navigator: TripRequestNavigator,
    private val routeManager: RouteManager,
    private val routeViewModelsMapper: RouteSummaryFactory,
) : BasePresenter<ChooseRouteForTripView, TripRequestNavigator>(navigator) {

    fun loadRoutes(tripId: String) {
        // The view is called through view?., so a result that arrives with no view attached is
        // dropped.
        routeManager.getTripRoutes(tripId)
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(
                { routes -> view?.showAvailableRoutes(routeViewModelsMapper.createRouteSummary(routes)) },
                createErrorHandler()
            ).addToComposite()
    }

    /**
     * The chosen route is saved as the trip's only route, in a one-element list.
     */
    fun saveRoute(tripId: String, route: Route) {
        routeManager.saveTripRoutes(tripId, listOf(route))
            .compose(RxSchedulers.applySingleSchedulers())
            .subscribe(
                { saved -> if (saved) view?.onRouteSaved() },
                createErrorHandler()
            ).addToComposite()
    }
}
