/*
 * Contract for route data sources, with one Single-returning method per route endpoint;
 * RouteManager calls these through a provider, and RouteRepository implements them over the
 * network.
 */
package route

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.chooseroute.api.GetRoutesResponse
import com.syleto.squirrel.chooseroute.api.SuggestRoutesResponse
import com.syleto.squirrel.common.model.Route
import io.reactivex.Single

interface RouteProvider : Provider {
    fun suggestTripRoutes(tripUuid: String): Single<GetRoutesResponse>
    fun saveTripRoutes(tripUuid: String, routes: List<Route>): Single<BasicResponseResult>
    fun suggestRoutes(departurePlaceId: String, arrivalPlaceId: String): Single<SuggestRoutesResponse>
}
