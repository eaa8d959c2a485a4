package routeresult

import com.syleto.squirrel.location.model.PlaceInfo
import trip.result.AddressViewModelProvider

/**
 * Host of a route search: keeps the places the suggestions were computed for, and gives the trip's
 * addresses back.
 */
interface RouteResultView : AddressViewModelProvider {
    fun showPlaces(originPlaceInfo: PlaceInfo, destinationPlaceInfo: PlaceInfo)
}
