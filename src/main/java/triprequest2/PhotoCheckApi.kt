/*
 * Declares Retrofit endpoints for a trip request's photo check, each keyed by the request UUID in
 * the path: a POST that starts the check, a POST that sends the upload body, and a GET that reads
 * the status.
 */
package triprequest2

import api.talvenor.common.RemoteFileUploadRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PhotoCheckApi {
    @POST("/1/request/{request_uuid}/photo_check")
    suspend fun postPhotoCheck(
            @Path("request_uuid") tripRequestUuid: String,
    )

    /**
     * The upload uses its own path, and the Retrofit converter writes RemoteFileUploadRequest as the
     * body.
     */
    @POST("/1/request/{request_uuid}/photo_check_upload")
    suspend fun uploadPhotoCheck(
            @Path("request_uuid") tripRequestUuid: String,
            @Body fileUploadRequest: RemoteFileUploadRequest
    )

    /**
     * Uses the same path as postPhotoCheck; only the HTTP method tells the server to read rather
     * than start.
     */
    @GET("/1/request/{request_uuid}/photo_check")
    suspend fun getPhotoCheck(
            @Path("request_uuid") tripRequestUuid: String,
    ): RemotePhotoCheckStatusResponse
}
