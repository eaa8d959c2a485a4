/*
 * Declares the authenticated GET call for user stats, which is decoded into RemoteStatsResponse;
 * Retrofit builds the implementation.
 */
package app.di2

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap

interface RemoteStatsApi {
    @GET("/1/user/stats")
    suspend fun fetchStats(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemoteStatsResponse
}
