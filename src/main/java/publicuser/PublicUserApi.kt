/*
 * Declares two suspending Retrofit endpoints. A POST sends a request body and returns a list of
 * remote public users, and a GET fetches one user by id.
 */
package publicuser

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PublicUserApi {

    @POST("/1/user/public")
    suspend fun postPublicProfiles(@Body request: RemotePublicUsersRequest): List<RemotePublicUser>

    @GET("/1/user/{userId}")
    suspend fun getTripRequest(
        @Path("userId") userUuid: String,
        @Query("trip_request_uuid") tripRequestUuid: String?
    ): RemotePublicUserResponse

}
