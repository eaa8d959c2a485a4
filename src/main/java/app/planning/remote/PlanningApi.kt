/*
 * Declares the Retrofit GET call for the planning, which sends caller-supplied default headers
 * plus an explicit Authorization header.
 */
package app.planning.remote

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap

internal interface PlanningApi {
    @GET("/1/planning")
    suspend fun fetchPlanning(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String
    ): RemotePlanningResponse
}
