/*
 * Exposes the provider's route stream for one trip request as a Kotlin Flow, converting the Rx
 * source through an Observable.
 */
package app.triprequest

import com.syleto.squirrel.common.model.Route
import kotlinx.coroutines.flow.Flow
import app.triprequest.net.TripRequestProvider
import kotlinx.coroutines.rx2.asFlow

class TripRouteFlow(private val providerManager: TripRequestProvider) {

    fun observeRoutes(tripRequestId: String): Flow<Route> =
        providerManager.getTripRequestRoute(tripRequestId).toObservable().asFlow()
}
