/*
 * Models the JSON body that submits further details for a payment method registration, with
 * "payment_method_type" naming the variant.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("payment_method_type")
sealed interface RemotePaymentRegistrationDetailsRequest {
    /**
     * Selected by the ADYEN_ENCRYPTED_BANK_CARD discriminator; paymentData may be null, while the
     * flow id, method reference and details strings are always required.
     */
    @Serializable
    @SerialName("ADYEN_ENCRYPTED_BANK_CARD")
    data class AdyenCse(
        @SerialName("payment_flow_id")
        val paymentFlowId: String,
        @SerialName("payment_method_reference")
        val paymentMethodReference: String,
        val details: String,
        @SerialName("payment_data")
        val paymentData: String?,
    ) : RemotePaymentRegistrationDetailsRequest
}
