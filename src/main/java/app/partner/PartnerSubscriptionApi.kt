/*
 * Describes the partner HTTP endpoints that Retrofit implements as suspend calls. The GET reads
 * the subscription state for a given mode, and the two POSTs send link or unlink bodies with no
 * typed response.
 */
package app.partner

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface PartnerSubscriptionApi {
    @GET("/1/partner_subscription/state")
    suspend fun getPartnerSubscriptionState(
        @Query("mode") mode: PartnerSubscriptionMode,
    ): RemotePartnerSubscriptionStateResponse

    @POST("/1/user/external/link")
    suspend fun linkExternalAuth(
        @Body request: RemoteAccountLinkingRequest,
    )

    @POST("/1/user/external/unlink")
    suspend fun unlinkExternalAuth(
        @Body request: RemoteAccountUnlinkingRequest,
    )
}
