package com.syleto.squirrel.chooseroute

import app.chooseroute.map.AvailableRoutesMapUiModel
import com.syleto.squirrel.common.model.Route

/**
 * Host of the route choice: receives the routes suggested between the chosen places, gives them
 * to the route selection and takes the route the user picks.
 */
interface ChooseRouteView {
    fun showAvailableRoutes(availableRoutes: AvailableRoutesMapUiModel)

    /** Null while no route is picked. */
    val selectedRoute: Route?

    fun getAvailableRouteViewModels(): List<RouteViewModel>

    fun onRouteSelected(route: Route)
}
