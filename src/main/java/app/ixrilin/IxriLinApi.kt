/*
 * Retrofit endpoints that read and update ixrilin at one path, with caller-supplied default
 * headers and Authorization value on every call.
 */
package app.ixrilin

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface IxriLinApi {

    @GET("/1/ixrilin")
    suspend fun getIxriLin(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
    ): RemoteIxriLinResponse

    /**
     * Posts the new content; no response body is read.
     */
    @POST("/1/ixrilin")
    suspend fun updateIxriLin(
        @HeaderMap defaultHeaders: Map<String, String>,
        @Header("Authorization") authorizationHeader: String,
        @Body request: RemoteIxriLinRequest,
    )
}
