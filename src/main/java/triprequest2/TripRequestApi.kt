/*
 * Retrofit endpoints keyed by a trip request UUID in the path, covering incentive, live status,
 * request details, actions and pickup declaration. The /1, /2 and /3 prefixes choose an API
 * version for each endpoint separately. Only getLiveStatus and getTripRequestActions take a header
 * map and an Authorization header on each call.
 */
package triprequest2

import quickstart.RemoteDeclarePickupRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TripRequestApi {

    @GET("/2/request/{request_uuid}/incentive")
    suspend fun getIncentive(
        @Path("request_uuid") tripRequestUuid: String,
    ): RemoteIncentiveResponse

    /**
     * The SharingMode query value goes through Retrofit's string conversion, and the Boolean is
     * sent as true or false.
     */
    @GET("/3/request/{request_uuid}/live/status")
    suspend fun getLiveStatus(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Path("request_uuid") tripRequestUuid: String,
        @Query("geolocation_permission") locationPermissionStatus: SharingMode,
        @Query("geolocation_skipped") isLocationPermissionRequestSkipped: Boolean
    ): RemoteLiveStatusResponse

    @GET("/1/request/{request_uuid}")
    suspend fun getTripRequest(@Path("request_uuid") tripRequestUuid: String): RemoteTripRequestResponse

    @GET("/1/request/{request_uuid}/actions")
    suspend fun getTripRequestActions(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("request_uuid") tripRequestUuid: String
    ): RemoteTripRequestActionsResponse

    @POST("/1/request/{request_uuid}/declare_pickup")
    suspend fun declarePickup(
            @Path("request_uuid") tripRequestUuid: String,
            @Body request: RemoteDeclarePickupRequest
    )

    /**
     * Older version-2 route without the per-call headers. Callers get a deprecation warning that
     * points them to getLiveStatus.
     */
    @GET("/2/request/{request_uuid}/live/status")
    @Deprecated("Use getLiveStatus instead")
    suspend fun getLiveStatusV2(
        @Path("request_uuid") tripRequestUuid: String,
        @Query("geolocation_permission") locationPermissionStatus: SharingMode,
        @Query("geolocation_skipped") isLocationPermissionRequestSkipped: Boolean
    ): RemoteLiveStatusResponse

    /**
     * Shares its path with declarePickup; the GET reads the declaration state instead of posting
     * one.
     */
    @GET("/1/request/{request_uuid}/declare_pickup")
    suspend fun getPickupDeclarationState(@Path("request_uuid") tripRequestUuid: String): RemotePickupDeclarationState
}
