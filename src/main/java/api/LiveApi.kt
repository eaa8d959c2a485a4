/*
 * Declares the Retrofit endpoints for live timing data: one legacy call that sends no extra
 * headers, and two calls that take caller-supplied default headers plus an Authorization header
 * value.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap

interface LiveApi {

    /**
     * Unlike the two calls below, this one takes no header parameters.
     */
    @GET("/1/user/next_live_times")
    @Deprecated("Legacy API")
    suspend fun getUserNextLiveTimes(): RemoteLegacyNextLiveTimesResponse

    @GET("/1/live/next_live_times")
    suspend fun getNextLiveTimes(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
    ): NextLiveTimesResponse

    @GET("/1/live/location_explanation")
    suspend fun getLocationExplanation(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
    ): RemoteLocationExplanationResponse
}
