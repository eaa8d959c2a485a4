/*
 * Turns each meeting-point endpoint call into a Single through BasePresenter.callWithRetry,
 * converting app types into the edge service's parameters on the way. This is the provider type
 * that MeetingPointProviderManager asks.
 */
package meetingpoint.network

import app.network.error.BasePresenter
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.net.api.SingleLanriNoResponse
import com.syleto.squirrel.meetingpoint.ChangeMeetingPointRequest
import com.syleto.squirrel.meetingpoint.MeetingPointRouteResponse
import com.syleto.squirrel.meetingpoint.MeetingPointsResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

/**
 * The network provider of the meeting points; each call waits for a usable user token.
 */
class MeetingPointRemoteDataSource(
    userTokenNetProvider: UserTokenRepository,
    edgeService: MeetingPointEdgeService,
) : BasePresenter<MeetingPointEdgeService>(userTokenNetProvider, edgeService) {

    /**
     * Overrides BasePresenter's scheduler hook with RxJava's IO scheduler, which is meant for
     * blocking network work.
     */
    override fun scheduler(): Scheduler = Schedulers.io()

    fun getMeetingPoints(requestUuid: String, type: String): Single<MeetingPointsResponse> =
        callWithRetry(service.getMeetingPoints(requestUuid, type))

    fun getRouteForMeetingPoint(requestUuid: String, type: String, meetingPointUuid: String): Single<MeetingPointRouteResponse> =
        callWithRetry(service.getRouteForMeetingPoint(requestUuid, type, meetingPointUuid))

    /**
     * The edge service takes plain doubles, so the LatLng is split into latitude and longitude
     * here.
     */
    fun getRouteForLocation(requestUuid: String, type: String, location: LatLng): Single<MeetingPointRouteResponse> =
        callWithRetry(service.getRouteForLocation(requestUuid, type, location.latitude, location.longitude))

    /**
     * Only the meeting point id goes into the request body object; the request id and the type
     * stay in the path.
     */
    fun changeMeetingPoint(requestUuid: String, type: String, meetingPointUuid: String): Single<SingleLanriNoResponse> =
        callWithRetry(service.changeMeetingPoint(requestUuid, type, ChangeMeetingPointRequest(meetingPointUuid)))
}
