/*
 * Wraps each meeting-point call of MeetingPointRemoteDataSource in ProviderManager.call and fixes
 * the type segment to pickup or dropoff, so callers choose a side by method name. Every pickup
 * method has a dropoff twin that differs only in that constant. The two change methods also turn
 * the server's reply into a LanriNoUpdate.
 */
package meetingpoint.network

import com.syleto.baseapp.data.ProviderManager
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.net.api.SingleLanriNoResponse
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrel.meetingpoint.MeetingPointRouteResponse
import com.syleto.squirrel.meetingpoint.MeetingPointsResponse
import io.reactivex.Single
import javax.inject.Provider

/**
 * The pickup and drop-off meeting points of a trip request, their routes and their change, asked
 * of the providers in order.
 */
class MeetingPointProviderManager(
    providers: List<Provider<out MeetingPointRemoteDataSource>>,
) : ProviderManager<MeetingPointRemoteDataSource>(providers) {

    /**
     * requestUuid is passed through untouched, and the lambda runs against whichever provider call
     * selects.
     */
    fun getPickupMeetingPoints(requestUuid: String): Single<MeetingPointsResponse> =
        call { provider: MeetingPointRemoteDataSource -> provider.getMeetingPoints(requestUuid, PICKUP) }

    fun getDropoffMeetingPoints(requestUuid: String): Single<MeetingPointsResponse> =
        call { provider: MeetingPointRemoteDataSource -> provider.getMeetingPoints(requestUuid, DROPOFF) }

    fun getPickupRouteForMeetingPoint(requestUuid: String, meetingPointUuid: String): Single<MeetingPointRouteResponse> =
        call { provider: MeetingPointRemoteDataSource -> provider.getRouteForMeetingPoint(requestUuid, PICKUP, meetingPointUuid) }

    fun getDropoffRouteForMeetingPoint(requestUuid: String, meetingPointUuid: String): Single<MeetingPointRouteResponse> =
        call { provider: MeetingPointRemoteDataSource -> provider.getRouteForMeetingPoint(requestUuid, DROPOFF, meetingPointUuid) }

    /**
     * Takes a LatLng rather than two doubles; the data source splits it into the latitude and
     * longitude query parameters.
     */
    fun getPickupRouteForLocation(requestUuid: String, location: LatLng): Single<MeetingPointRouteResponse> =
        call { provider: MeetingPointRemoteDataSource -> provider.getRouteForLocation(requestUuid, PICKUP, location) }

    fun getDropoffRouteForLocation(requestUuid: String, location: LatLng): Single<MeetingPointRouteResponse> =
        call { provider: MeetingPointRemoteDataSource -> provider.getRouteForLocation(requestUuid, DROPOFF, location) }

    /**
     * The raw SingleLanriNoResponse is not exposed: map keeps only its status and lanriNo. A
     * failure from call passes through map unchanged, because map touches only success values.
     */
    fun setPickupMeetingPointUpdate(requestUuid: String, meetingPointUuid: String): Single<LanriNoUpdate> =
        call { provider: MeetingPointRemoteDataSource -> provider.changeMeetingPoint(requestUuid, PICKUP, meetingPointUuid) }
            .map(::toLanriNoUpdate)

    fun setDropoffMeetingPointUpdate(requestUuid: String, meetingPointUuid: String): Single<LanriNoUpdate> =
        call { provider: MeetingPointRemoteDataSource -> provider.changeMeetingPoint(requestUuid, DROPOFF, meetingPointUuid) }
            .map(::toLanriNoUpdate)

    /** The trip instance the change answers, with the change's status. */
    private fun toLanriNoUpdate(response: SingleLanriNoResponse): LanriNoUpdate =
        LanriNoUpdate(response.status, response.lanriNo)

    /**
     * These strings must match the {type} path segment that MeetingPointEdgeService builds its
     * URLs from; a different spelling would reach a different URL.
     */
    private companion object {
        const val PICKUP = "pickup"
        const val DROPOFF = "dropoff"
    }
}
