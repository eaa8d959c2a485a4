/*
 * Sends 3DS2 details from a payment method registration on to the registration service and maps
 * its answer to this use case's own result type. The details and the optional payment data go
 * through toNormalizedForm before the call. On success, a challenge result has its paymentData
 * passed through toPlainAscii before it is returned.
 */
package app.payment2

import app.network3.AccentNormalizer
import payment.Adyen3DS2Result
import payment.PaymentMethodRegistrationFlow
import payment.methods.PaymentRegistrationService

class ProcessPaymentRegistrationDetailsUseCase(
    private val paymentMethodRegistrationRepository: PaymentRegistrationService,
    private val base64Encoder: AccentNormalizer
) {

    sealed interface ProcessDetailsResult {
        data class Success(val registrationResult: Adyen3DS2Result) : ProcessDetailsResult
        data object InvalidAuthToken : ProcessDetailsResult
        data object Error : ProcessDetailsResult
    }

    /**
     * The when has no else branch, so Ok and Adyen3DS2ChallengeRequired must cover every
     * Adyen3DS2Result; only the challenge case is altered.
     */
    private fun Adyen3DS2Result.encodeResult(): Adyen3DS2Result {
        return when (this) {
            is Adyen3DS2Result.Ok -> this

            is Adyen3DS2Result.Adyen3DS2ChallengeRequired ->
                this.copy(
                    paymentData = base64Encoder.toPlainAscii(this.paymentData)
                )
        }
    }

    suspend operator fun invoke(paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
                                details: String?,
                                paymentData: String?): ProcessDetailsResult {

        // Null or blank details end here as Error, without calling the service.
        if (details.isNullOrBlank()) {
            return ProcessDetailsResult.Error
        }

        val encodedDetails = base64Encoder.toNormalizedForm(details)
        // Null payment data stays null and is not transformed.
        val encodedPaymentData = paymentData?.let { base64Encoder.toNormalizedForm(it) }

        return when (val result = paymentMethodRegistrationRepository.registerPaymentMethod(paymentMethodRegistrationFlow, encodedDetails, encodedPaymentData)) {

            is PaymentRegistrationService.RegistrationResult.InvalidAuthToken ->
                ProcessDetailsResult.InvalidAuthToken

            is PaymentRegistrationService.RegistrationResult.Error ->
                ProcessDetailsResult.Error

            is PaymentRegistrationService.RegistrationResult.Success ->
                ProcessDetailsResult.Success(
                    result.registrationResult.encodeResult()
                )
        }
    }

}
