/*
 * Three singleton identity-check states, so a when over them needs no else branch.
 */
package com.syleto.squirrelpayment.payout.model

sealed interface UserIdentityCheckStatus {
    object NotVerified : UserIdentityCheckStatus

    object Verified : UserIdentityCheckStatus

    object Pending : UserIdentityCheckStatus
}
