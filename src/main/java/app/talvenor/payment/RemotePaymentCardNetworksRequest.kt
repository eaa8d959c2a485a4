/*
 * Serializable request body that pairs a payment flow ID and payment method reference with an
 * encrypted card number, under snake_case JSON keys.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentCardNetworksRequest(
  @SerialName("payment_flow_id")
  val paymentFlowId: String,
  @SerialName("payment_method_reference")
  val paymentMethodReference: String,
  @SerialName("encrypted_card_number")
  val encryptedCardNumber: String,
)
