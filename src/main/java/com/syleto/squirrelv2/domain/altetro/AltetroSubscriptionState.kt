package com.syleto.squirrelv2.domain.altetro

/**
 * Represents the state of a Altetro subscription.
 */
enum class AltetroSubscriptionState {
    /**
     * Names must match AltetroPassState's toString() values, or the mapping throws.
     */
    NOT_GIVEN,

    PENDING,

    VALIDATED,

    REJECTED
}
