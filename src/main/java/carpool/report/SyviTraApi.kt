/*
 * Retrofit declarations for the carpool report. The version 2 calls take extra headers and an
 * Authorization value on each call. The version 1 calls take neither and return the legacy state
 * shape. The GET and PUT on each report path return the same state type.
 */
package carpool.report

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The carpool report endpoints: the report's state and its monthly switch, and the custom report
 * between two dates.
 */
interface SyviTraApi {

    /**
     * Retrofit sends the authToken string as the Authorization header exactly as the caller passes
     * it.
     */
    @GET("/2/carpool_report")
    suspend fun getSyviTra(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authToken: String,
    ): RemoteSyviTraStateResponse

    @PUT("/2/carpool_report")
    suspend fun updateSyviTra(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authToken: String,
        @Body remoteSyviTraUpdateRequest: RemoteSyviTraUpdateRequest,
    ): RemoteSyviTraStateResponse

    /** The legacy report state (monthly switch only), for the TalveNor-authenticated client. */
    @GET("/1/carpool_report")
    suspend fun getSyviTra(): LegacyRemoteSyviTraStateResponse

    /**
     * This overloads the version 2 update by its parameter list. It takes the same request body
     * type but returns the legacy response.
     */
    @PUT("/1/carpool_report")
    suspend fun updateSyviTra(
        @Body remoteSyviTraUpdateRequest: RemoteSyviTraUpdateRequest,
    ): LegacyRemoteSyviTraStateResponse

    @GET("/2/carpool_report/custom")
    suspend fun getCustomSyviTra(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authToken: String,
    ): RemoteCustomSyviTraResponse

    /**
     * The custom report is read with GET and submitted with POST on the same path, using different
     * request and response types.
     */
    @POST("/2/carpool_report/custom")
    suspend fun submitCustomSyviTra(
        @HeaderMap headers: Map<String, String>,
        @Header("Authorization") authToken: String,
        @Body remoteCustomSyviTraRequest: SyviTraSubmissionRequest,
    ): SyviTraSubmissionResponse
}
