/*
 * Request for a payout transfer that carries only an idempotency key.
 */
package com.syleto.squirrelpayment.payout.model

data class PayoutTransferRequest(
    private val idempotencyKey: String
)
