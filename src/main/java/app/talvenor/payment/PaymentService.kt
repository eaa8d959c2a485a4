/*
 * Declares Retrofit suspend endpoints for registering a payment method, fetching card networks,
 * starting a payment, and reading or deleting the stored method. Every call takes the caller's
 * header map plus a separate Authorization value, so callers must build both before each request.
 */
package app.talvenor.payment

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface PaymentService {

    /**
     * registerPaymentMethod and registerDetails both decode into PaymentRegistrationResponse.
     */
    @POST("/1/payments/register")
    suspend fun registerPaymentMethod(
        @HeaderMap
        defaultHeaders: Map<String, String>,
        @Header("Authorization")
        authorizationHeader: String,
        @Body
        body: RemotePaymentRegistrationRequest
    ): PaymentRegistrationResponse

    @POST("/1/payments/card_networks")
    suspend fun fetchCardNetworks(
        @HeaderMap
        defaultHeaders: Map<String, String>,
        @Header("Authorization")
        authorizationHeader: String,
        @Body
        body: RemotePaymentCardNetworksRequest
    ): RemotePaymentCardNetworksResponse

    @POST("/1/payments/register/details")
    suspend fun registerDetails(
        @HeaderMap
        defaultHeaders: Map<String, String>,
        @Header("Authorization")
        authorizationHeader: String,
        @Body
        body: RemotePaymentRegistrationDetailsRequest
    ): PaymentRegistrationResponse

    /**
     * Carries no request body, only the two header parameters.
     */
    @POST("/1/payments/start")
    suspend fun startPayment(
        @HeaderMap
        defaultHeaders: Map<String, String>,
        @Header("Authorization")
        authorizationHeader: String
    ): PaymentStartResponse

    /**
     * The decoded wrapper's payment_method may be null.
     */
    @GET("/1/payments/methods")
    suspend fun fetchPaymentMethods(
        @HeaderMap
        defaultHeaders: Map<String, String>,
        @Header("Authorization")
        authorizationHeader: String
    ): RemoteUserPaymentMethodResponse

    /**
     * Returns Unit, so a successful call yields nothing to decode, while a non-2xx status is
     * thrown as an HttpException from the suspend call.
     */
    @DELETE("/1/payments/methods")
    suspend fun deleteMethods(
        @HeaderMap
        defaultHeaders: Map<String, String>,
        @Header("Authorization")
        authorizationHeader: String
    )
}
