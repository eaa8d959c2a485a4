/*
 * Declares two suspending POST endpoints that send the delete and migration acknowledgement bodies
 * and return no value.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

interface UserApi {
    @POST("/1/user/delete")
    suspend fun deleteUser(@Body request: RemoteUserDeleteRequest)

    @POST("/1/user/acknowledge_galratra_migration")
    suspend fun acknowledgeGalratraMigration(@Body request: RemoteGalratraMigrationAcknowledgementRequest)
}
