/*
 * Serializable titled description whose payment list is nullable.
 */
package api.talvenor.common

import kotlinx.serialization.Serializable

@Serializable
data class RemoteEscPaymentsDescription(
    val description: String,
    val payments: List<RemotePayment>?,
    val title: String,
)
