/*
 * Whether a payment transaction has completed or is still pending.
 */
package com.syleto.squirrelpayment.payout.model

enum class PaymentTransactionState {
    COMPLETED, PENDING
}
