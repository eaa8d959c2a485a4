/*
 * Pairs the located addresses shown as map markers with a list of route view models.
 */
package app.chooseroute.map

import app.routemap.LocatedAddress
import com.syleto.squirrel.chooseroute.RouteViewModel

data class AvailableRoutesMapUiModel(
    val markers: List<LocatedAddress>,
    val routeViewModels: List<RouteViewModel>,
)
