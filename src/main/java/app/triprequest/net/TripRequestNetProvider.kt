/*
 * Implements TripRequestProvider on top of TripRequestApi. Each method builds the request body,
 * hands the Retrofit Observable from service to callWithRetry inherited from BasePresenter, and
 * returns the resulting Single. A few methods reshape the reply, turning a status into a Boolean
 * or dropping the body. The rest pass the server response through unchanged.
 */
package app.triprequest.net

import app.network.error.BasePresenter
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.net.api.CancelReasonRequest
import com.syleto.squirrel.common.net.api.GetTripRequestCampaignResponse
import com.syleto.squirrel.common.net.api.MarkRequestAsSeenPost
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequest
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequestResponse
import com.syleto.squirrel.common.net.api.SingleLanriNoResponse
import com.syleto.squirrel.json.triprequest.TripRequestStatus
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

class TripRequestNetProvider(userTokenNetProvider: UserTokenRepository, edgeService: TripRequestApi) : BasePresenter<TripRequestApi>(userTokenNetProvider, edgeService), TripRequestProvider {

    /**
     * Resolves to true only when the returned status equals TripRequestStatus.OK. Any other status
     * yields false rather than an error, so callers must check the value.
     */
    override fun preRejectTripRequest(tripRequestUuid: String, reason: String, comment: String?, blockUser: Boolean): Single<Boolean> {
        return callWithRetry(
            service.preRejectTripRequest(
                tripRequestUuid = tripRequestUuid,
                body = CancelReasonRequest(
                    reason = reason,
                    comment = comment,
                    blockUser = blockUser
                )
            )
        ).map { it.status == TripRequestStatus.OK }
    }

    override fun getTripRequest(tripRequestId: String): Single<TripRequestResponse> {
        return callWithRetry(service.getTripRequest(tripRequestId))
    }

    /**
     * hasSkipOptionalIdCheck becomes the sole field of the accept body, and the response is
     * returned as is.
     */
    override fun acceptTripRequest(tripRequestId: String, hasSkipOptionalIdCheck: Boolean): Single<RemoteAcceptTripRequestResponse> {
        return callWithRetry(
                service.acceptTripRequest(
                        tripRequestId,
                        RemoteAcceptTripRequest(
                                hasSkipOptionalIdCheck
                        )
                )
        )
    }

    /**
     * Uses the same body and the same OK-to-true mapping as preRejectTripRequest, but posts to the
     * cancel endpoint.
     */
    override fun cancelTripRequest(tripRequestUuid: String, reason: String, comment: String?, blockUser: Boolean): Single<Boolean> {
        return callWithRetry(
            service.cancelTripRequest(
                tripRequestUuid = tripRequestUuid,
                body = CancelReasonRequest(
                    reason = reason,
                    comment = comment,
                    blockUser = blockUser
                )
            )
        ).map { it.status == TripRequestStatus.OK }
    }

    override fun getTripRequestRoute(tripRequestUuid: String): Single<Route> {
        return callWithRetry(service.getTripRequestRoute(tripRequestUuid))
    }

    override fun getTripRequestCampaign(tripRequestUuid: String): Single<GetTripRequestCampaignResponse> {
        return callWithRetry(service.getTripRequestCampaign(tripRequestUuid))
    }

    override fun completeTripRequest(tripRequestUuid: String): Single<SingleLanriNoResponse> {
        return callWithRetry(service.completeTripRequest(
                tripRequestUuid
        ))
    }

    /**
     * All UUIDs go in one POST. The BasicResponseResult is mapped to Unit, so success tells the
     * caller only that the call completed.
     */
    override fun markRequestsAsSeen(tripRequestUuids: List<String>): Single<Unit> {
        return callWithRetry(service.markRequestsAsSeen(
            MarkRequestAsSeenPost(tripRequestUuids)
        ))
            .map { Unit }
    }

    /**
     * The comments argument fills the request's comment field. Unlike cancel and pre-reject, this
     * returns the raw response rather than a Boolean.
     */
    override fun rejectTripRequest(tripRequestId: String, reason: String, comments: String?, blockUser: Boolean): Single<SingleLanriNoResponse> {
        return callWithRetry(
            service.rejectTripRequest(
                tripRequestId,
                CancelReasonRequest(
                    reason = reason,
                    comment = comments,
                    blockUser = blockUser
                )
            )
        )
    }

    /**
     * Schedulers.io() is RxJava's growable thread pool for blocking I/O work.
     */
    override fun scheduler(): Scheduler {
        return Schedulers.io()
    }
}
