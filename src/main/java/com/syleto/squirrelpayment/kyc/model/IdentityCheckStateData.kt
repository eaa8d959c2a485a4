/*
 * Holds an identity check status: not verified, pending or verified.
 */
package com.syleto.squirrelpayment.kyc.model

data class IdentityCheckStateData(val status: Status) {

    sealed interface Status {
        object NotVerified : Status
        object Pending : Status
        object Verified : Status
    }
}
