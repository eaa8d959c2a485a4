/*
 * A Retrofit interface for a trip request's meeting points, their routes and the choice of one of
 * them. Each path begins with a slash, so it resolves from the root of the base URL's host rather
 * than after any path in the base URL.
 */
package meetingpoint.network

import com.syleto.squirrel.common.net.api.SingleLanriNoResponse
import com.syleto.squirrel.meetingpoint.ChangeMeetingPointRequest
import com.syleto.squirrel.meetingpoint.MeetingPointRouteResponse
import com.syleto.squirrel.meetingpoint.MeetingPointsResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The meeting-point endpoints of a trip request; {type} is "pickup" or "dropoff".
 */
interface MeetingPointEdgeService {

    @GET("/1/request/{requestUuid}/{type}/meeting_points")
    fun getMeetingPoints(
        @Path("requestUuid") requestUuid: String,
        @Path("type") type: String,
    ): Observable<MeetingPointsResponse>

    @GET("/1/request/{requestUuid}/{type}/meeting_points/{meetingPointUuid}/route")
    fun getRouteForMeetingPoint(
        @Path("requestUuid") requestUuid: String,
        @Path("type") type: String,
        @Path("meetingPointUuid") meetingPointUuid: String,
    ): Observable<MeetingPointRouteResponse>

    /**
     * The location is sent as query parameters: request r1, type pickup at 48.85, 2.35 becomes
     * /1/request/r1/pickup/route?latitude=48.85&longitude=2.35.
     */
    @GET("/1/request/{requestUuid}/{type}/route")
    fun getRouteForLocation(
        @Path("requestUuid") requestUuid: String,
        @Path("type") type: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
    ): Observable<MeetingPointRouteResponse>

    /**
     * The chosen meeting point is sent in the request body, not in the path.
     */
    @POST("/1/request/{requestUuid}/{type}/meeting_point")
    fun changeMeetingPoint(
        @Path("requestUuid") requestUuid: String,
        @Path("type") type: String,
        @Body request: ChangeMeetingPointRequest,
    ): Observable<SingleLanriNoResponse>
}
