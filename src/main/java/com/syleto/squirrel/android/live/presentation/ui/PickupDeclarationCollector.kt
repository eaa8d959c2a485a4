/*
 * Flow collector for pickup declaration states that routes each state, in emission order, through
 * PickupDeclarationCollectJob to the activity's change handler.
 */
package com.syleto.squirrel.android.live.presentation.ui

import app.carpool.ui.PickupDeclarationUiState

internal class PickupDeclarationCollector(
    private val activity: LiveCarpoolActivity,
) : kotlinx.coroutines.flow.FlowCollector<PickupDeclarationUiState> {
    override suspend fun emit(value: PickupDeclarationUiState) {
        handlePickupDeclarationState(value)
    }

    suspend fun handlePickupDeclarationState(state: PickupDeclarationUiState) {
        PickupDeclarationCollectJob.emitPickupDeclarationState(activity, state)
    }
}
