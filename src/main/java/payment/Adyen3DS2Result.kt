/*
 * Either success, or a required challenge carrying the registration flow and payment data.
 */
package payment

sealed interface Adyen3DS2Result {
    data object Ok : Adyen3DS2Result
    data class Adyen3DS2ChallengeRequired(
        val paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
        val paymentData: String,
    ) : Adyen3DS2Result
}
