/*
 * Serializable model of one payment transaction as decoded from a remote response.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentTransaction(
    val id: String,
    val title: String,
    val subtitle: String,
    @SerialName("amount_formatted")
    val amountFormatted: String,
    val state: RemotePaymentTransactionState = RemotePaymentTransactionState.UNSUPPORTED,
    val type: RemotePaymentTransactionType = RemotePaymentTransactionType.UNSUPPORTED,
)
