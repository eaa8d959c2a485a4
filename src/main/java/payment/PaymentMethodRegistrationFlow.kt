/*
 * Identifies a registration flow by its flow id and payment-method reference.
 */
package payment

data class PaymentMethodRegistrationFlow(
    val paymentFlowId: String,
    val paymentMethodReference: String
)
