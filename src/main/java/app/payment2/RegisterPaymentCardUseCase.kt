/*
 * Submits encrypted card fields and the 3DS2 SDK version to the registration service for a given
 * flow, and turns the service's three outcomes into RegisterCardResult. No checks are made here;
 * the strings are passed on as given. On success, a challenge result gets its paymentData passed
 * through toPlainAscii, while an Ok result is returned unchanged.
 */
package app.payment2

import app.network3.AccentNormalizer
import payment.Adyen3DS2Result
import payment.PaymentMethodRegistrationFlow
import payment.methods.PaymentRegistrationService

class RegisterPaymentCardUseCase(
    private val paymentMethodRegistrationRepository: PaymentRegistrationService,
    private val base64Encoder: AccentNormalizer
) {

    /**
     * Mirrors the service's outcomes, so callers only see this type.
     */
    sealed interface RegisterCardResult {
        data class Success(val registrationResult: Adyen3DS2Result) : RegisterCardResult
        data object InvalidAuthToken : RegisterCardResult
        data object Error : RegisterCardResult
    }

    /**
     * The when has no else branch, so it relies on these two variants being every Adyen3DS2Result.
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
                                encryptedCardNumber: String,
                                encryptedCardExpiryYear: String,
                                encryptedCardExpiryMonth: String,
                                encryptedCardSecurityCode: String,
                                threeds2SdkVersion: String): RegisterCardResult {

        // Arguments go to submitCardDetails in the same order as this method's parameters, so the
        // expiry year comes before the month.
        return when (val result  = paymentMethodRegistrationRepository.submitCardDetails(paymentMethodRegistrationFlow,
                                         encryptedCardNumber,
                                         encryptedCardExpiryYear,
                                         encryptedCardExpiryMonth,
                                         encryptedCardSecurityCode,
                                         threeds2SdkVersion)) {

            is PaymentRegistrationService.RegistrationResult.InvalidAuthToken ->
                RegisterCardResult.InvalidAuthToken

            is PaymentRegistrationService.RegistrationResult.Error ->
                RegisterCardResult.Error

            is PaymentRegistrationService.RegistrationResult.Success ->
                RegisterCardResult.Success(
                    result.registrationResult.encodeResult()
                )
        }
    }
}
