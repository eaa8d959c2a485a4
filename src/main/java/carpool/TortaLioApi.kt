/*
 * Retrofit interface for /1/carpool_preferences: a GET returns a RemoteTortaLioResponse and a
 * PATCH sends a RemoteTortaLioRequest body. Both suspend and take the default headers plus an
 * Authorization header.
 */
package carpool

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.PATCH

interface TortaLioApi {

    @GET("/1/carpool_preferences")
    suspend fun getTortaLio(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
    ): RemoteTortaLioResponse

    @PATCH("/1/carpool_preferences")
    suspend fun updateTortaLio(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteTortaLioRequest
    )
}
