/*
 * Links the pickup declaration view model's pickup state to the activity through
 * PickupDeclarationCollector. That collector calls emitPickupDeclarationState, which forwards each
 * state to the activity. The state is collected directly, without a lifecycle-aware wrapper.
 */
package com.syleto.squirrel.android.live.presentation.ui

import app.carpool.ui.PickupDeclarationUiState

internal object PickupDeclarationCollectJob {
    suspend fun collect(activity: LiveCarpoolActivity) {
        activity.pickupDeclarationViewModel.pickupState
            .collect(PickupDeclarationCollector(activity))
    }

    suspend fun emitPickupDeclarationState(
        activity: LiveCarpoolActivity,
        state: PickupDeclarationUiState,
    ) {
        applyPickupDeclarationState(activity, state)
    }

    private fun applyPickupDeclarationState(
        activity: LiveCarpoolActivity,
        state: PickupDeclarationUiState,
    ) {
        activity.onPickupDeclarationStateChange(state)
    }
}
