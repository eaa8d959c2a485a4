package com.syleto.squirrel.chooseroute

import android.os.Parcelable
import com.syleto.squirrel.common.model.Path
import com.syleto.squirrel.common.model.Route
import kotlinx.parcelize.Parcelize

/**
 * One suggested route of the route choice, with whether the trip already uses it.
 */
@Parcelize
data class RouteViewModel(
    val route: Route,
    var selected: Boolean
) : Parcelable {
    /** The paths of the route's legs, in order (legs without a path are skipped). */
    val paths: List<Path> get() = route.legs.mapNotNull { it.path }
}

fun Route.toRouteViewModel(selected: Boolean) = RouteViewModel(route = this, selected = selected)
