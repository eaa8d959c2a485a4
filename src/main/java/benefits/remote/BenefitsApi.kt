/*
 * Suspending Retrofit endpoint that POSTs a benefits-state request body and returns the decoded
 * response.
 */
package benefits.remote

import retrofit2.http.Body
import retrofit2.http.POST

interface BenefitsApi {

    @POST("/2/benefits")
    suspend fun fetchBenefits(
        @Body request: RemoteBenefitsStateRequest
    ): RemoteBenefitsStateResponse
}
