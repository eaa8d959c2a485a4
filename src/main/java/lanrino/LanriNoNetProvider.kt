/*
 * Implements the trip-instance confirmation call over the Retrofit service held by the base class,
 * which also receives the token repository, and reports Rx's IO scheduler.
 */
package lanrino

import app.network.error.BasePresenter
import com.syleto.squirrel.common.net.api.RemoteConfirmTripRequestsResponse
import com.syleto.squirrelv2.provider.net.triprequest.data.ConfirmTripRequests
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

/**
 * Every call passes the service Observable through callWithRetry, which yields the Single that the
 * interface exposes.
 */
class LanriNoNetProvider(userTokenNetProvider: UserTokenRepository, service: LanriNoApi) :
    BasePresenter<LanriNoApi>(userTokenNetProvider, service), LanriNoService {

    /**
     * Splits its arguments across the request: the instance id fills the path, the driving flag
     * the query, and the request ids with the skip flag the body.
     */
    override fun confirmTripRequests(
        lanriNoId: String,
        tripRequestUuids: List<String>,
        isDriving: Boolean,
        hasSkipOptionalIdCheck: Boolean
    ): Single<RemoteConfirmTripRequestsResponse> {
        return callWithRetry(
            service.confirmTripRequests(lanriNoId, isDriving, ConfirmTripRequests(tripRequestUuids, hasSkipOptionalIdCheck))
        )
    }

    override fun scheduler(): Scheduler {
        return Schedulers.io()
    }
}
