/*
 * Holds the reply that starts a payment: the flow id plus the payment methods offered, read from
 * snake_case JSON keys.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePaymentStartResponse")
data class PaymentStartResponse(
    @SerialName("payment_flow_id")
    val paymentFlowId: String,
    @SerialName("available_payment_methods")
    val availablePaymentMethods: List<RemotePaymentMethod>,
)
