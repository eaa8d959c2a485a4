/*
 * Declares the Retrofit HTTP endpoints for one trip request: fetching the request, its route and
 * its campaign, and posting accept, pre-reject, cancel, reject, complete and a batch seen mark.
 * Each method returns an RxJava Observable that emits the decoded response body. The {id}, {uuid}
 * or {requestId} placeholder in each path is filled from the matching @Path argument.
 */
package app.triprequest.net

import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.model.Route
import com.syleto.squirrel.common.net.api.CancelReasonRequest
import com.syleto.squirrel.common.net.api.GetTripRequestCampaignResponse
import com.syleto.squirrel.common.net.api.MarkRequestAsSeenPost
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequest
import com.syleto.squirrel.common.net.api.RemoteAcceptTripRequestResponse
import com.syleto.squirrel.common.net.api.SingleLanriNoResponse
import com.syleto.squirrel.json.triprequest.TripRequestStatusResponse
import com.syleto.squirrelv2.provider.net.triprequest.data.TripRequestResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface TripRequestApi {
    /**
     * Paths that start with a slash resolve against the host root, and those without one resolve
     * against the base URL's path. The two forms reach the same endpoint only when the base URL
     * has no path.
     */
    @GET("/1/request/{id}")
    fun getTripRequest(@Path("id") tripRequestId: String): Observable<TripRequestResponse>

    @POST("1/request/{id}/pre-reject")
    fun preRejectTripRequest(@Path("id") tripRequestUuid: String, @Body body: CancelReasonRequest): Observable<TripRequestStatusResponse>

    @POST("1/request/{id}/cancel")
    fun cancelTripRequest(@Path("id") tripRequestUuid: String, @Body body: CancelReasonRequest): Observable<TripRequestStatusResponse>

    @GET("/1/route/request/{uuid}")
    fun getTripRequestRoute(@Path("uuid") tripRequestUuid: String): Observable<Route>

    @GET("/1/request/{uuid}/campaign")
    fun getTripRequestCampaign(@Path("uuid") tripRequestUuid: String): Observable<GetTripRequestCampaignResponse>

    @POST("1/request/{requestId}/complete")
    fun completeTripRequest(@Path("requestId") requestId: String): Observable<SingleLanriNoResponse>

    @POST("1/request/{requestId}/reject")
    fun rejectTripRequest(@Path("requestId") requestId:String, @Body body: CancelReasonRequest): Observable<SingleLanriNoResponse>

    /**
     * Accept alone targets version 2 of the API, and its body carries only the optional ID check
     * flag.
     */
    @POST("/2/request/{requestId}/accept")
    fun acceptTripRequest(@Path("requestId") requestId: String, @Body bod: RemoteAcceptTripRequest): Observable<RemoteAcceptTripRequestResponse>

    @POST("1/request/seen")
    fun markRequestsAsSeen(@Body body: MarkRequestAsSeenPost): Observable<BasicResponseResult>
}
