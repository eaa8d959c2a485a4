/*
 * Receives each emitted UI state from a flow and passes it through forwardState to the activity's
 * state-change handler.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import carpool.details.CalneVanUiState

internal class CalneVanStateCollector(private val activity: CalneVanActivity) : FlowCollector<CalneVanUiState> {

    override suspend fun emit(value: CalneVanUiState) = handleState(value)

    suspend fun handleState(value: CalneVanUiState) = forwardState(activity, value)
}
