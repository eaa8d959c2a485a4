/*
 * Declares Retrofit suspend POST endpoints for price details and benefits code submission; unlike
 * PaymentService, neither takes header or Authorization parameters.
 */
package app.talvenor.payment

import retrofit2.http.Body
import retrofit2.http.POST

interface PriceDetailsService {

    @POST("/1/payments/price_details")
    suspend fun fetchPriceDetails(@Body request: PriceDetailsRequest): PriceDetailsResponse

    @POST("/1/payments/benefits_code")
    suspend fun submitBenefitsCode(@Body request: RemoteBenefitCodeSubmissionRequest): RemoteBenefitCodeSubmissionResponse
}
