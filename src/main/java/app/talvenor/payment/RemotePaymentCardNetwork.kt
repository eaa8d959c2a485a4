/*
 * Serializable card network entry; the JSON key "logo" fills logoUrl.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentCardNetwork(
  val type: String,
  @SerialName("logo")
  val logoUrl: String,
)
