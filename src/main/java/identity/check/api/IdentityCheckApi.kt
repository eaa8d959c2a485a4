/*
 * Declares Retrofit calls to create an applicant, start its check and read the check status.
 */
package identity.check.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface IdentityCheckApi {

    @POST("/1/identity_check/create_applicant")
    suspend fun createApplicant(
        @Body request: RemoteApplicantCreationRequest,
    ): RemoteApplicantCreationResponse

    /**
     * Returns nothing, so only HTTP errors, raised as exceptions, reach the caller.
     */
    @POST("/1/identity_check/initiate_check")
    suspend fun initiateCheck(
        @Body request: RemoteApplicantCheckInitiationRequest,
    )

    @GET("/1/identity_check/status")
    suspend fun fetchIdentityCheckStatus(
    ): RemoteUserIdentityCheckStatusResponse
}
