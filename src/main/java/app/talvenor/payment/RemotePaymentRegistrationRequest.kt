/*
 * Models the JSON body that starts a payment method registration, with "payment_method_type"
 * naming the variant, as in the details request.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("payment_method_type")
sealed interface RemotePaymentRegistrationRequest {
    /**
     * Carries the same flow id and method reference fields as the details request, plus the 3DS2
     * SDK version and the encrypted card, which must itself be serializable.
     */
    @Serializable
    @SerialName("ADYEN_ENCRYPTED_BANK_CARD")
    data class AdyenCse(
        @SerialName("payment_flow_id")
        val paymentFlowId: String,
        @SerialName("payment_method_reference")
        val paymentMethodReference: String,
        @SerialName("threeds2_sdk_version")
        val threeds2SdkVersion: String,
        @SerialName("encrypted_card")
        val encryptedCard: RemotePaymentEncryptedCard,
    ) : RemotePaymentRegistrationRequest
}
