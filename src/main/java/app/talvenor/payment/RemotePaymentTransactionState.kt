/*
 * Serializable transaction states, where UNSUPPORTED is the transaction's default when its state
 * is absent.
 */
package app.talvenor.payment

import kotlinx.serialization.Serializable

@Serializable
enum class RemotePaymentTransactionState {
    COMPLETED,
    PENDING,
    UNSUPPORTED,
}
