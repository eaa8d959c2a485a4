package app.triprequest

import com.syleto.squirrel.common.model.Route
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import triprequests.TripRequestProvider

class TripRouteFlow(private val providerManager: TripRequestProvider) {

    /**
     * Goes through an Observable so callers can collect the provider's routes as a Flow.
     */
    fun observeRoutes(tripRequestId: String): Flow<Route> =
        providerManager.getRoute(tripRequestId).toObservable().asFlow()
}
