/*
 * Implements RouteProvider by forwarding each method to the matching RouteEdgeService endpoint and
 * passing the returned Observable to callWithRetry, which yields the Single the interface
 * declares. It supplies Schedulers.io() to the base class through the scheduler override.
 */
package route

import app.network.error.BasePresenter
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.chooseroute.api.GetRoutesResponse
import com.syleto.squirrel.chooseroute.api.SetRoutesRequest
import com.syleto.squirrel.chooseroute.api.SuggestRoutesResponse
import com.syleto.squirrel.common.model.Route
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

/**
 * Offers service calls related to managing trip's routes.
 *
 * Each call goes through callWithRetry.
 */
class RouteRepository(
    userTokenNetProvider: UserTokenRepository,
    chooseRouteEdgeService: RouteEdgeService
) : BasePresenter<RouteEdgeService>(userTokenNetProvider, chooseRouteEdgeService),
    RouteProvider {

    /**
     * ReferralRepository returns IoSchedulers.io(), but this returns RxJava's Schedulers.io()
     * directly.
     */
    override fun scheduler(): Scheduler = Schedulers.io()

    override fun suggestTripRoutes(tripUuid: String): Single<GetRoutesResponse> =
        callWithRetry(service.suggestTripRoutes(tripUuid))

    override fun saveTripRoutes(tripUuid: String, routes: List<Route>): Single<BasicResponseResult> {
        // The route list is wrapped in SetRoutesRequest to form the POST body, and the trip UUID
        // goes in the path.
        return callWithRetry(service.saveTripRoutes(tripUuid, SetRoutesRequest(routes)))
    }

    override fun suggestRoutes(departurePlaceId: String, arrivalPlaceId: String): Single<SuggestRoutesResponse> {
        return callWithRetry(service.suggestRoutes(departurePlaceId, arrivalPlaceId))
    }
}
