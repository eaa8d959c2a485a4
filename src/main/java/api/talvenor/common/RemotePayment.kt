/*
 * Payment display text; all three strings are required, and amountText is read from the
 * amount_text JSON key.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePayment(
    val title: String,
    val description: String,
    @SerialName("amount_text")
    val amountText: String
)
