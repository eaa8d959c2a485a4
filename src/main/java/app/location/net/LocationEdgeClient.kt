/*
 * Implements LocationEdgeProvider on top of the Retrofit LocationEdgeService. Each method takes
 * the service's Observable and passes it through the inherited callWithRetry to get a Single.
 */
package app.location.net

import app.network.error.BasePresenter
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.base.live.net.api.LastLocationResponse
import com.syleto.squirrel.base.live.net.api.RecordLocationRequest
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

class LocationEdgeClient(
    userTokenNetProvider: UserTokenRepository,
    edgeService: LocationEdgeService
) : BasePresenter<LocationEdgeService>(userTokenNetProvider, edgeService),
    LocationEdgeProvider {

    /**
     * Replaces the base class's scheduler with the RxJava IO pool.
     */
    override fun scheduler(): Scheduler = Schedulers.io()

    override fun recordLocation(
        recordLocationRequest: RecordLocationRequest
    ): Single<BasicResponseResult> = callWithRetry(service.recordLocation(recordLocationRequest))

    /**
     * Takes the same route as recordLocation, with the request UUID passed straight to the
     * service.
     */
    override fun getCoriderLocation(
        requestUuid: String
    ): Single<LastLocationResponse> = callWithRetry(service.getCoriderLocation(requestUuid))
}
