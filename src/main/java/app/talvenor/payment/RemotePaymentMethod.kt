/*
 * Describes payment methods read from JSON, where the "type" field picks the variant to decode.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
sealed interface RemotePaymentMethod {
    /**
     * Decoded when "type" is ADYEN_ENCRYPTED_BANK_CARD; clientKey and publicKey come from the
     * snake_case JSON names client_key and public_key.
     */
    @Serializable
    @SerialName("ADYEN_ENCRYPTED_BANK_CARD")
    data class AdyenCse(
        val reference: String,
        @SerialName("client_key")
        val clientKey: String,
        @SerialName("public_key")
        val publicKey: String,
    ) : RemotePaymentMethod
}
