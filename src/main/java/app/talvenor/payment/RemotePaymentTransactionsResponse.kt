/*
 * Serializable response holding a list of transactions and a nullable nextDate read from the
 * next_date key.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePaymentTransactionsResponse(
    val transactions: List<RemotePaymentTransaction>,
    @SerialName("next_date")
    val nextDate: String?,
)
