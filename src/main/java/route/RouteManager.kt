/*
 * Turns route API responses into screen-ready data: each public method runs its request on a
 * RouteProvider through ProviderManager.call and maps the result. Trip suggestions and
 * place-to-place suggestions both become RouteViewModel lists with a selected flag taken from the
 * response's selected route ids, while saving reduces the response to its isValidResult value.
 */
package route

import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.chooseroute.RouteSuggestions
import com.syleto.squirrel.chooseroute.RouteViewModel
import com.syleto.squirrel.chooseroute.toRouteViewModel
import com.syleto.squirrel.chooseroute.api.GetRoutesResponse
import com.syleto.squirrel.chooseroute.api.SuggestRoutesResponse
import com.syleto.squirrel.common.model.Route
import io.reactivex.Single
import javax.inject.Provider

class RouteManager(providers: List<Provider<out RouteProvider>>) :
    ProviderManager<RouteProvider>(providers) {

    /**
     * The emitted value is the RouteViewModel list built by toRouteList.
     */
    fun getTripRoutes(tripId: String) =
        call { suggestTripRoutesCall(tripId, it) }
            .map { it.toRouteList() }

    private fun suggestTripRoutesCall(tripId: String, chooseRouteProvider: RouteProvider) =
        chooseRouteProvider.suggestTripRoutes(tripId)

    private fun GetRoutesResponse.toRouteList() = routes.toRouteItems(selectedRoutes)

    fun saveTripRoutes(tripId: String, routes: List<Route>) =
        call { saveTripRoutesCall(tripId, routes, it) }
            .map(BasicResponseResult::isValidResult)

    private fun saveTripRoutesCall(tripId: String, routes: List<Route>, chooseRouteProvider: RouteProvider) =
        chooseRouteProvider.saveTripRoutes(tripId, routes)

    fun getRouteSuggestions(departurePlaceId: String, arrivalPlaceId: String): Single<RouteSuggestions> =
        call { suggestRoutesCall(departurePlaceId, arrivalPlaceId, it) }
            .map { it.toRouteSuggestions() }

    private fun suggestRoutesCall(
        departurePlaceId: String,
        arrivalPlaceId: String,
        chooseRouteProvider: RouteProvider
    ) = chooseRouteProvider.suggestRoutes(departurePlaceId, arrivalPlaceId)

    /**
     * A null routes list gives empty items rather than an error; status and locationRestrictions
     * pass through unchanged.
     */
    private fun SuggestRoutesResponse.toRouteSuggestions(): RouteSuggestions {
        return RouteSuggestions(
            status,
            locationRestrictions,
            routes?.toRouteItems(selectedRoutes).orEmpty()
        )
    }

    /**
     * A route is selected when its id appears in selectedRouteIds, and a null list selects none.
     * Example: routes A and B with selected ids ["B"] give A false and B true.
     */
    private fun List<Route>.toRouteItems(selectedRouteIds: List<String>?): List<RouteViewModel> = map { route ->
        route.toRouteViewModel(selectedRouteIds?.contains(route.id) ?: false)
    }
}
