package com.syleto.squirrel.chooseroute

import com.syleto.squirrel.common.model.Route

/**
 * One suggested route of the route choice, with whether the trip already uses it.
 */
data class RouteViewModel(
    val route: Route,
    var selected: Boolean
)

fun Route.toRouteViewModel(selected: Boolean) = RouteViewModel(route = this, selected = selected)
