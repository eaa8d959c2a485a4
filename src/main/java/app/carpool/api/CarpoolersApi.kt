/*
 * Declares Retrofit endpoints for one carpooler, addressed by user UUID: deleting it, fixing its
 * availabilities for a given status, and posting trip request UUIDs to get payment information
 * back. All three are suspend functions, so callers must run them in a coroutine.
 */
package app.carpool.api

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path

internal interface CarpoolersApi {

    @DELETE("/1/carpoolers/{user_uuid}")
    suspend fun deleteCarpooler(@Path("user_uuid") userUuid: String)

    @POST("/1/carpoolers/{user_uuid}/availabilities/fix_for_status")
    suspend fun fixAvailabilityStatus(
        @Path("user_uuid") userUuid: String,
        @Body request: FixAvailabilityStatusRequest,
    )

    @POST("/1/carpoolers/{user_uuid}/availabilities/payment_information")
    suspend fun updatePaymentInformation(
        @Path("user_uuid") userUuid: String,
        @Body remotePaymentInformationRequest: PaymentInformationRequest,
    ): PaymentInformationResponse
}
