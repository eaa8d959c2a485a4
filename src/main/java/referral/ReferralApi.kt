/*
 * A Retrofit interface with suspend calls that fetch referral information and submit a referral
 * code.
 */
package referral

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ReferralApi {

    @GET("/2/referral/information")
    suspend fun getReferralInformation(): ReferralInformationResponse

    @POST("/1/referral/use_code")
    suspend fun useReferralCode(@Body body: RemoteReferralCodeUsageRequest): ReferralCodeUsageResponse
}
