/*
 * Implements the payment-method registration service by calling the remote payment API through
 * callAuthenticatedApi, which hands each request block the default and authorization headers.
 * start and validateEncryptedCardNumber return flows built with toFlow, while submitCardDetails
 * and registerPaymentMethod suspend and return one result. Every ApiResult is translated the same
 * way: InvalidAuthToken and Error become the matching domain markers, and Success has its response
 * passed through one of three injected mappers. The last three calls each send the paymentFlowId
 * and paymentMethodReference taken from a PaymentMethodRegistrationFlow.
 */
package app.paymentmethod.registration

import app.talvenor.payment.PaymentRegistrationResponse
import app.talvenor.payment.PaymentService
import app.talvenor.payment.RemotePaymentCardNetworksRequest
import app.talvenor.payment.RemotePaymentEncryptedCard
import app.talvenor.payment.RemotePaymentRegistrationDetailsRequest
import app.talvenor.payment.RemotePaymentRegistrationRequest
import carpool.mapping.PaymentFlowListMapper
import carpool.mapping.ProfileListMapper
import carpool.mapping.ResultMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult
import networking.toFlow
import payment.PaymentMethodRegistrationFlow
import payment.methods.CardNetworksResult
import payment.methods.PaymentRegistrationService
import payment.methods.PaymentRegistrationService.PaymentMethodsResult
import payment.methods.PaymentRegistrationService.RegistrationResult

/**
 * Each mapper serves one response kind: start, card networks, and registration, the last shared by
 * submitCardDetails and registerPaymentMethod.
 */
internal class PaymentMethodRegistrationRepositoryImpl(
    private val paymentMethodApi: PaymentService,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remotePaymentStartResponseMapper: PaymentFlowListMapper,
    private val remotePaymentCardNetworksResponseMapper: ProfileListMapper,
    private val remotePaymentRegistrationResponseMapper: ResultMapper
) : PaymentRegistrationService {

    /**
     * The return type is inferred from the map block and must match the interface, so every branch
     * has to stay a PaymentMethodsResult.
     */
    override fun start() = callAuthenticatedApi.toFlow { headers ->
        // The headers come from the block's parameter, not from fields of this class.
        paymentMethodApi.startPayment(headers.defaultHeaders, headers.authorizationHeaderValue)
    }.map { result ->
        when (result) {
            is ApiResult.InvalidAuthToken -> PaymentMethodsResult.InvalidAuthToken
            is ApiResult.Error -> PaymentMethodsResult.Error
            is ApiResult.Success -> PaymentMethodsResult.Success(
                remotePaymentStartResponseMapper.map(result.response)
            )
        }
    }

    /**
     * Sends only the encrypted card number plus the flow's two ids; a Success response goes
     * through the card-networks mapper into CardNetworksResult.Success.
     */
    override fun validateEncryptedCardNumber(
        paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
        encryptedCardNumber: String
    ) = callAuthenticatedApi.toFlow { headers ->
        paymentMethodApi.fetchCardNetworks(
            headers.defaultHeaders, headers.authorizationHeaderValue, RemotePaymentCardNetworksRequest(
                paymentFlowId = paymentMethodRegistrationFlow.paymentFlowId,
                paymentMethodReference = paymentMethodRegistrationFlow.paymentMethodReference,
                encryptedCardNumber = encryptedCardNumber,
            )
        )
    }.map { result ->
        when (result) {
            is ApiResult.InvalidAuthToken -> CardNetworksResult.InvalidAuthToken
            is ApiResult.Error -> CardNetworksResult.Error
            is ApiResult.Success -> CardNetworksResult.Success(
                remotePaymentCardNetworksResponseMapper.map(result.response)
            )
        }
    }

    /**
     * Parameters list expiry year before month, but the request below uses named arguments, so
     * reordering either side cannot swap them.
     */
    override suspend fun submitCardDetails(
        paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
        encryptedCardNumber: String,
        encryptedCardExpiryYear: String,
        encryptedCardExpiryMonth: String,
        encryptedCardSecurityCode: String,
        threeds2SdkVersion: String
    ): RegistrationResult {
        // Calling callAuthenticatedApi directly rather than through toFlow gives this suspend
        // function a single ApiResult to map.
        val apiResult = callAuthenticatedApi { headers ->
            paymentMethodApi.registerPaymentMethod(
                headers.defaultHeaders, headers.authorizationHeaderValue, RemotePaymentRegistrationRequest.AdyenCse(
                    paymentFlowId = paymentMethodRegistrationFlow.paymentFlowId,
                    paymentMethodReference = paymentMethodRegistrationFlow.paymentMethodReference,
                    threeds2SdkVersion = threeds2SdkVersion,
                    encryptedCard = RemotePaymentEncryptedCard(
                        encryptedCardNumber = encryptedCardNumber,
                        encryptedCardExpiryMonth = encryptedCardExpiryMonth,
                        encryptedCardExpiryYear = encryptedCardExpiryYear,
                        encryptedCardSecurityCode = encryptedCardSecurityCode,
                    )
                )
            )
        }

        return mapRegistrationResult(apiResult)
    }

    /**
     * Sends a follow-up details request; paymentData may be null and is passed into the request
     * unchanged.
     */
    override suspend fun registerPaymentMethod(
        paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
        details: String,
        paymentData: String?
    ): RegistrationResult {
        // Builds the details request variant with the same two flow ids as submitCardDetails, so
        // both calls refer to one registration.
        val apiResult = callAuthenticatedApi { headers ->
            paymentMethodApi.registerDetails(
                headers.defaultHeaders,
                headers.authorizationHeaderValue,
                RemotePaymentRegistrationDetailsRequest.AdyenCse(
                    paymentFlowId = paymentMethodRegistrationFlow.paymentFlowId,
                    paymentMethodReference = paymentMethodRegistrationFlow.paymentMethodReference,
                    details = details,
                    paymentData = paymentData,
                )
            )
        }

        return mapRegistrationResult(apiResult)
    }

    /**
     * Shared by both registration calls so they report outcomes identically; only Success keeps
     * the response, and the other two cases drop it.
     */
    private fun mapRegistrationResult(apiResult: ApiResult<PaymentRegistrationResponse>): RegistrationResult {
        // The when has no else branch, so it stays exhaustive over ApiResult and a new ApiResult
        // case would stop this from compiling.
        return when (apiResult) {
            is ApiResult.InvalidAuthToken -> RegistrationResult.InvalidAuthToken
            is ApiResult.Error -> RegistrationResult.Error
            is ApiResult.Success -> RegistrationResult.Success(
                remotePaymentRegistrationResponseMapper.map(apiResult.response)
            )
        }
    }
}
