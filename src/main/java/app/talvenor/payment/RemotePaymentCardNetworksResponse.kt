/*
 * Serializable response that wraps a list of card network entries under the "networks" key.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentCardNetworksResponse(
  val networks: List<RemotePaymentCardNetwork>,
)
