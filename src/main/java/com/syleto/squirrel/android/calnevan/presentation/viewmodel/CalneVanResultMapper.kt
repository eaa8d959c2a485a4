package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import uistate.CarpoolDetailsUiState

/**
 * Mapper from a [Unit] signal and the last [CarpoolDetailsUiState] to that same state.
 */
internal class CalneVanResultMapper {

    suspend operator fun invoke(
        result: Unit,
        lastState: CarpoolDetailsUiState
    ): CarpoolDetailsUiState {
        // The Unit signal carries no data, so the state is returned unchanged.
        return lastState
    }
}
