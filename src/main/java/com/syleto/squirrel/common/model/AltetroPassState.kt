package com.syleto.squirrel.common.model

/**
 * AltetroState parcels this by name, so renaming a constant breaks reading it back.
 */
enum class AltetroPassState {
    NOT_GIVEN,
    PENDING,
    VALIDATED,
    REJECTED
}
