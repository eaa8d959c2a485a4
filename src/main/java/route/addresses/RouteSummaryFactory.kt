package route.addresses

import app.chooseroute.map.AvailableRoutesMapUiModel
import com.syleto.squirrel.chooseroute.RouteViewModel
import com.syleto.squirrel.common.model.Address
import com.syleto.squirrel.common.model.Leg

/**
 * Factory to create route summary on map view.
 */
class RouteSummaryFactory {
    /**
     * Create a route summary from the Leg found in each RouteViewModel.
     */
    fun createRouteSummary(routeViewModels: List<RouteViewModel>) = AvailableRoutesMapUiModel(
        listOfNotNull(
            findFirstAddress(routeViewModels, Leg::departureAddress),
            findFirstAddress(routeViewModels, Leg::arrivalAddress)
        ),
        routeViewModels
    )

    /**
     * Scans the legs of every route in list order and returns the first non-null address, or null
     * if none has one. The sequence is lazy, so scanning stops at the first match.
     */
    private fun findFirstAddress(routeViewModels: List<RouteViewModel>, legAddressProvider: (Leg) -> Address?): Address? =
        routeViewModels.asSequence()
            .flatMap { it.route.legs }
            .mapNotNull(legAddressProvider)
            .firstOrNull()
}
