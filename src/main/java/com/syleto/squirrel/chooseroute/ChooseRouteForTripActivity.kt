/*
 * Reads the trip input from the intent and, once the binding exists, asks presenter2 to load that
 * trip's routes. showAvailableRoutes keeps the route view models and places ChooseRouteFragment in
 * the content container, which reads them back through getAvailableRouteViewModels. A picked route
 * goes to presenter2.saveRoute, and onRouteSaved finishes with RESULT_OK.
 */
package com.syleto.squirrel.chooseroute

import android.app.Activity
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.chooseroute.map.AvailableRoutesMapUiModel
import chooseroute.contract.ChooseRouteForTripContract
import com.syleto.squirrel.common.model.Route

/**
 * Route choice of an existing trip (ChooseRouteForTripContract): hosts the route selection over
 * the trip's suggested routes and finishes with RESULT_OK once the picked route is saved.
 */
class ChooseRouteForTripActivity : BaseChooseRouteForTripActivity<ChooseRouteForTripPresenter>(), ChooseRouteForTripView {

    /**
     * Lazy, so the extra is first read in onBindingCreated; requireNotNull throws when the extra
     * is absent.
     */
    private val input: ChooseRouteForTripContract.Input by lazy {
        requireNotNull(intent.getParcelableExtra("daily.navigation.input.key.trip_route_selection"))
    }

    private var routeViewModels: List<RouteViewModel> = emptyList()

    /**
     * Null before the routes load or when no route is marked selected.
     */
    override val selectedRoute: Route?
        get() = routeViewModels.find { it.selected }?.route

    override fun getLayoutId(): Int = ChooseRouteLayoutIds.layoutActivityChooseRouteForTrip

    override fun onBindingCreated(savedInstanceState: Bundle?, binding: ViewDataBinding) {
        super.onBindingCreated(savedInstanceState, binding)
        presenter2.loadRoutes(input.tripId)
    }

    override fun getAvailableRouteViewModels(): List<RouteViewModel> = routeViewModels

    override fun showAvailableRoutes(availableRoutes: AvailableRoutesMapUiModel) {
        routeViewModels = availableRoutes.routeViewModels
        // replace rather than add, so a later load swaps the fragment instead of stacking a second
        // one.
        supportFragmentManager.beginTransaction()
            .replace(R.id.choose_route_content, ChooseRouteFragment())
            .commit()
    }

    override fun onRouteSelected(route: Route) = presenter2.saveRoute(input.tripId, route)

    override fun onRouteSaved() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
