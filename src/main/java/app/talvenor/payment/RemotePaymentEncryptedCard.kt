/*
 * Serializable holder for four encrypted card fields, each kept as a String and mapped to a
 * snake_case JSON key.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentEncryptedCard(
  @SerialName("encrypted_card_number")
  val encryptedCardNumber: String,
  @SerialName("encrypted_expiry_month")
  val encryptedCardExpiryMonth: String,
  @SerialName("encrypted_expiry_year")
  val encryptedCardExpiryYear: String,
  @SerialName("encrypted_security_code")
  val encryptedCardSecurityCode: String,
)
