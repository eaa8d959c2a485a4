/*
 * A sealed set of payment methods whose one variant holds a registration flow and two key strings.
 */
package payment

sealed interface PaymentMethod2 {
    data class AdyenCsePaymentMethod(
        val paymentMethodRegistrationFlow: PaymentMethodRegistrationFlow,
        val clientKey: String,
        val publicKey: String,
    ) : PaymentMethod2
}
