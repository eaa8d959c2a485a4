package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import state.CarpoolDetailsResultState

/**
 * Stateless, so one instance can be shared safely.
 */
internal class CalneVanResultStateMapper {
    // Ignores the trigger and passes the given state through unchanged.
    suspend fun map(
        trigger: Unit,
        value: CarpoolDetailsResultState
    ): CarpoolDetailsResultState {
        return value
    }
}
