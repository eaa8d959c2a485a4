package com.syleto.squirrel.chooseroute

import app.chooseroute.map.AvailableRoutesMapUiModel

/**
 * Host of the route choice: receives the routes suggested between the chosen places.
 */
interface ChooseRouteView {
    fun showAvailableRoutes(availableRoutes: AvailableRoutesMapUiModel)
}
