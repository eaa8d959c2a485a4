/*
 * Declares the quickstart HTTP endpoints as Retrofit suspend calls; each call throws on a non-2xx
 * response or a network failure instead of returning an error value. Most GETs read one step for a
 * carpooler named by the carpooler_uuid query parameter. Every POST sends its request object as
 * the body, and all but the meeting-point switch reply with a NextStepResponse. Paths mix /1 and
 * /2 prefixes per endpoint, so a read and its matching write can sit on different versions.
 */
package quickstart

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface QuickstartApi {
    @POST("/2/quickstart/carpooler_availabilities")
    suspend fun postCarpoolerAvailabilities(@Body request: RemoteQuickStartCarpoolerAvailabilitiesPostRequest): NextStepResponse

    @GET("/1/quickstart/carpooler_availabilities")
    suspend fun getCarpoolerAvailabilities(@Query("carpooler_uuid") carpoolerUuid: String): QuickStartAvailabilitiesResponse

    @GET("/1/quickstart/departure_datetime")
    suspend fun getDepartureDatetime(@Query("carpooler_uuid") carpoolerUuid: String): RemoteDepartureDateTimeResponse

    @POST("/2/quickstart/departure_datetime")
    suspend fun postDepartureDatetime(@Body request: RemoteDepartureDateTimeRequest): NextStepResponse

    @GET("/1/quickstart/dropoff")
    suspend fun getDropoff(@Query("carpooler_uuid") carpoolerUuid: String?): PlaceSuggestionsResponse2

    @POST("/2/quickstart/dropoff")
    suspend fun postDropoff(@Body request: PlacePostRequest): NextStepResponse

    @POST("/2/quickstart/driving_mode")
    suspend fun postDrivingMode(@Body request: RemoteQuickstartDrivingModeRequest): NextStepResponse

    @GET("/1/quickstart/entrypoint")
    suspend fun getEntrypoint(): RemoteQuickStartEntryPointResponse

    @POST("/2/quickstart/entrypoint")
    suspend fun postEntrypoint(@Body request: RemoteQuickstartEntryPointRequest): NextStepResponse

    @GET("/1/quickstart/pending_configurations")
    suspend fun getPendingConfigurations(): RemotePendingConfigurationResponse

    @GET("/1/quickstart/pickup")
    suspend fun getPickup(@Query("carpooler_uuid") carpoolerUuid: String?): PlaceSuggestionsResponse2

    @POST("/2/quickstart/pickup")
    suspend fun postPickup(@Body request: PlacePostRequest): NextStepResponse

    @POST("/2/quickstart/phone_number")
    suspend fun postPhoneNumberV2(@Body request: RemoteQuickstartPhoneNumberPostRequest): NextStepResponse

    @GET("/1/quickstart/success")
    suspend fun getSuccess(@Query("carpooler_uuid") carpoolerUuid: String): SuccessContentResponse

    @POST("/2/quickstart/summary")
    suspend fun postSummary(@Body request: RemoteSummaryRequest): NextStepResponse

    @GET("/2/quickstart/summary")
    suspend fun getSummary(@Query("carpooler_uuid") carpoolerUuid: String): RemoteSummaryResponse

    /**
     * No return type is declared, so the response body is never read; success only means the call
     * returned without throwing.
     */
    @POST("/1/quickstart/switch_meeting_points")
    suspend fun postSwitchMeetingPoints(@Body request: RemoteSwitchMeetingPointsRequest)
}
