/*
 * Turns submitted LanriNoRef requests into LanriNoRef values that carry a fetched Route.
 * submitRouteUpdate pushes each request into routeUpdateRequests. routeUpdates then maps each
 * request through requestRouteUpdate, which asks TripRequestProvider for the route of the active
 * request and attaches it with withRoute. Collectors receive the results as a Flow.
 */
package planning.interactor2

import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.model.LanriNo
import io.reactivex.Observable
import jq.b_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import planning.viewmodel.LanriNoRef
import triprequests.TripRequestProvider

class RouteUpdates(
    private val tripRequestProviderManager: TripRequestProvider
) {

    private val routeUpdateRequests: b_2<LanriNoRef<LanriNo>> = b_2.e()

    fun routeUpdates(): Flow<LanriNoRef<LanriNo>> = routeUpdateRequests
        .flatMap { routeUpdateRequest ->
            requestRouteUpdate(routeUpdateRequest)
        }
        .asFlow()

    fun submitRouteUpdate(routeUpdateRequest: LanriNoRef<LanriNo>) {
        routeUpdateRequests.onNext(routeUpdateRequest)
    }

    private fun requestRouteUpdate(
        routeUpdateRequest: LanriNoRef<LanriNo>
    ): Observable<LanriNoRef<LanriNo>> {
        // The source must have an activeRequest. A null one throws NullPointerException before any
        // route is fetched.
        val activeRequest = routeUpdateRequest.source.activeRequest!!
        return tripRequestProviderManager.getRoute(activeRequest.uuid)
            .flatMapObservable {
                updateRoute(
                    trip = routeUpdateRequest,
                    route = it
                )
            }
    }
}

/**
 * Emits exactly one value: the trip with the route attached.
 */
private fun updateRoute(
    trip: LanriNoRef<LanriNo>,
    route: Route
): Observable<LanriNoRef<LanriNo>> = Observable.just(
    trip.withRoute(route)
)
