/*
 * Declares the trip request operations the app uses, each as a one-shot RxJava Single, and keeps
 * the HTTP layer behind the Provider type. Pre-reject and cancel answer with a Boolean,
 * mark-as-seen answers with Unit, and the rest answer with the server's response object.
 */
package app.triprequest.net

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.net.api.GetTripRequestCampaignResponse
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequestResponse
import com.syleto.squirrel.common.net.api.SingleLanriNoResponse
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
import io.reactivex.Single

interface TripRequestProvider : Provider {

    fun getTripRequest(tripRequestId: String): Single<TripRequestResponse>

    fun acceptTripRequest(tripRequestId: String, hasSkipOptionalIdCheck: Boolean): Single<RemoteAcceptTripRequestResponse>

    /**
     * comment may be null, and blockUser is sent with the reason in the request body.
     */
    fun preRejectTripRequest(tripRequestUuid: String, reason: String, comment: String?, blockUser: Boolean): Single<Boolean>

    fun cancelTripRequest(tripRequestUuid: String, reason: String, comment: String?, blockUser: Boolean): Single<Boolean>

    fun getTripRequestRoute(tripRequestUuid: String): Single<Route>

    fun getTripRequestCampaign(tripRequestUuid: String): Single<GetTripRequestCampaignResponse>

    fun completeTripRequest(tripRequestUuid: String): Single<SingleLanriNoResponse>

    fun rejectTripRequest(tripRequestId: String, reason: String, comments: String?, blockUser: Boolean): Single<SingleLanriNoResponse>

    /**
     * Takes any number of UUIDs and marks them all in one call.
     */
    fun markRequestsAsSeen(tripRequestUuids: List<String>): Single<Unit>
}
