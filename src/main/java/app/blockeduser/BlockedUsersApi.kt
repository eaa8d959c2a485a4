/*
 * Retrofit endpoints to block or unblock a user by id, where no response body is read, and to
 * fetch the blocked-user list with its display texts.
 */
package app.blockeduser

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BlockedUsersApi {

    @POST("/1/user/{user_id}/block")
    suspend fun blockUser(
        @Path("user_id") userId: String,
    )

    @POST("/1/user/{user_id}/unblock")
    suspend fun unblockUser(
        @Path("user_id") userId: String,
    )

    @GET("/2/user/blocked")
    suspend fun getBlockedUsers(
    ): RemoteBlockedUsersResponse
}
