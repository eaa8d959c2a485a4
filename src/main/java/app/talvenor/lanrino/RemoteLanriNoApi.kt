/*
 * Declares Retrofit endpoints that act on, read and send messages about a single trip instance,
 * identified by its id. Most calls take a caller-built header map plus a separate Authorization
 * header. Each path begins with a slash, so Retrofit resolves it against the host of the base URL.
 * Calls that return nothing discard the response body, and a non-2xx reply surfaces as an
 * exception thrown from the suspend call.
 */
package app.talvenor.lanrino

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface RemoteLanriNoApi {
    /**
     * Retrofit puts lanriNoId into the {id} segment of the URL. This is how the id reaches every
     * endpoint here that has {id} in its path.
     */
    @POST("/1/trip_instance/{id}/start_now")
    suspend fun startNow(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id") lanriNoId: String,
    )

    @POST("/1/trip_instance/{id}/modify")
    suspend fun modify(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id")
            lanriNoId: String,
            @Body request: RemoteLanriNoModificationRequest,
    )

    @GET("/1/trip_instance/{id}")
    suspend fun getLanriNo(
            @Path("id") lanriNoId: String
    ): RemoteLanriNoResponse

    /**
     * Like getLanriNo, this sends no default or Authorization headers.
     */
    @POST("/1/trip_instance/message")
    suspend fun sendMessage(
            @Body remoteLanriNoMessageRequest: RemoteLanriNoMessageRequest
    )

    @POST("/1/trip_instance/{id}/cancel")
    suspend fun cancel(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id") lanriNoId: String,
            @Body request: RemoteLanriNoCancellationRequest,
    )

    /**
     * When moreResults is null, Retrofit leaves more_results off the query string.
     */
    @GET("/1/trip_instance/{id}/requests_as_passenger")
    suspend fun getPassengerRequests(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id") lanriNoId: String,
            @Query("mode") mode: ConfirmationStatus,
            @Query("more_results") moreResults: Boolean?
    ): RemoteTripRequestsResponse

    /**
     * Unlike cancel, which posts to the instance path, this targets the one_shot path with an HTTP
     * DELETE and sends no body.
     */
    @DELETE("/1/trip_instance/one_shot/{id}")
    suspend fun deleteOneShot(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id") lanriNoId: String
    )

    @POST("/1/trip_instance/{id}/uncancel")
    suspend fun uncancel(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id") lanriNoId: String
    )

    /**
     * This has the same parameters and query handling as getPassengerRequests but uses the
     * requests_as_driver path, so a null moreResults is also left off the query.
     */
    @GET("/1/trip_instance/{id}/requests_as_driver")
    suspend fun getDriverRequests(
            @HeaderMap defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Path("id") lanriNoId: String,
            @Query("mode") mode: ConfirmationStatus,
            @Query("more_results") moreResults: Boolean?
    ): RemoteTripRequestsResponse

    /**
     * Adds a fixed header named READ_TIMEOUT with value 30 to each request, alongside the caller's
     * headers. This interface only sends that header.
     */
    @Headers("READ_TIMEOUT:30")
    @POST("/1/trip_instance/actions")
    suspend fun performActions(
            @HeaderMap
            defaultHeaders: Map<String, String>,
            @Header("Authorization") authorizationHeader: String,
            @Body body: RemoteLanriNoActionsRequest
    ): RemoteLanriNoActionsResponse
}
