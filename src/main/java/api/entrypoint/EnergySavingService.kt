/*
 * Declares the Retrofit HTTP endpoints for an energy saving certificates flow. Explanation,
 * eligibility, incentive and the driving licence step are read only, while the name, address and
 * vouchers steps and the entry point each have a GET and a POST. Every POST sends a serializable
 * request body and gets back a RoundTripNavigationInput, and every GET decodes into its own
 * response type. These are suspend functions, so callers must run them in a coroutine, and a
 * non-2xx status is thrown as an exception rather than returned.
 */
package api.entrypoint

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

internal interface EnergySavingService {
    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment in the base URL.
     */
    @GET("/1/energy_saving_certificates/explanation")
    suspend fun getExplanation(): RemoteEscExplanationResponse

    @GET("/1/energy_saving_certificates/eligibility")
    suspend fun getEligibility(): RemoteEligibilityResponse

    @GET("/1/energy_saving_certificates/steps/name")
    suspend fun getName(): RemoteNameStepResponse

    @POST("/1/energy_saving_certificates/steps/name")
    suspend fun postName(@Body request: RemoteNameStepRequest): RoundTripNavigationInput

    @GET("/1/energy_saving_certificates/steps/address")
    suspend fun getAddress(): RemoteAddressStepResponse

    @POST("/1/energy_saving_certificates/steps/address")
    suspend fun postAddress(@Body request: RemoteAddressStepRequest): RoundTripNavigationInput

    /**
     * This is the only step read that takes an argument: the application id, sent as the
     * application_id query parameter.
     */
    @GET("/1/energy_saving_certificates/steps/driving_licence")
    suspend fun getDrivingLicence(@Query("application_id") applicationId: String): RemoteDrivingLicenceStepResponse

    @GET("/1/energy_saving_certificates/steps/vouchers")
    suspend fun getVouchers(): RemoteVouchersStepResponse

    @GET("/1/energy_saving_certificates/incentive")
    suspend fun getIncentive(): RemoteIncentiveResponse

    @POST("/1/energy_saving_certificates/steps/vouchers")
    suspend fun postVouchers(@Body request: RemoteVouchersStepRequest): RoundTripNavigationInput

    /**
     * Headers are given per call: every entry of defaultHeaders is added, plus the Authorization
     * value, so callers must supply both.
     */
    @GET("/1/energy_saving_certificates/steps/onboarding_success")
    suspend fun getOnboardingSuccess(@HeaderMap defaultHeaders: Map<String, String>,
                                     @Header("Authorization") authorization:String  ): RemoteSuccessStepResponse

    @GET("/1/energy_saving_certificates/steps/vouchers_success")
    suspend fun getVouchersSuccess(@HeaderMap defaultHeaders: Map<String, String>,
                                   @Header("Authorization") authorization:String  ): RemoteSuccessStepResponse

    /**
     * Entry point status is read under version 6 of the path but written under version 2.
     */
    @GET("/6/energy_saving_certificates/entry_point")
    suspend fun getEntryPoint(): EntryPointStatus

    @POST("/2/energy_saving_certificates/entry_point")
    suspend fun postEntryPoint(@Body request: RemoteEntryPointStatusRequest): RoundTripNavigationInput
}
