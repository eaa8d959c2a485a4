package tripresult

import com.syleto.squirrel.chooseroute.RouteViewModel
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.location.model.PlaceAutocompleteResult
import com.syleto.squirrel.location.model.PlaceInfo
import trip.result.AddressViewModelProvider

/**
 * Host of the trip creation's place and route steps: takes the places the user searched, keeps the
 * places the routes were suggested for and the route picked, and gives the trip's addresses back.
 */
interface TripResultCallbacks : AddressViewModelProvider {
    var selectedRoute: Route?

    fun getAvailableRouteViewModels(): List<RouteViewModel>

    fun onPlacesSelected(departAddress: PlaceAutocompleteResult, arrivalAddress: PlaceAutocompleteResult)

    fun setAddresses(startAddress: PlaceInfo, endAddress: PlaceInfo)

    fun onRouteSelected(route: Route)
}
