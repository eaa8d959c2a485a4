/*
 * Decodes a payment registration reply into one of two cases, chosen by the JSON "status" field:
 * "THREEDS2_ADYEN_CSE" yields Adyen3DS2 with flow id, method reference and payment data, while
 * "OK" yields Ok, which has no fields.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePaymentRegistrationResponse")
@JsonClassDiscriminator("status")
sealed interface PaymentRegistrationResponse {
    @SerialName("THREEDS2_ADYEN_CSE")
    @Serializable
    data class Adyen3DS2(
        @SerialName("payment_flow_id")
        val paymentFlowId: String,
        @SerialName("payment_method_reference")
        val paymentMethodReference: String,
        @SerialName("payment_data")
        val paymentData: String,
    ) : PaymentRegistrationResponse

    @SerialName("OK")
    @Serializable
    data object Ok : PaymentRegistrationResponse
}
