/*
 * Wraps an identity check status that is one of not verified, verified or pending.
 */
package com.syleto.squirrelpayment.payout.model

internal data class IdentityCheckState(
    val status: Status
) {
    sealed interface Status {
        data object NotVerified : Status
        data object Verified : Status
        data object Pending : Status
    }
}
