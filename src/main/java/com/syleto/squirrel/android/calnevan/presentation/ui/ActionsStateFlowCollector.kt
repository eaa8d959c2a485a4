/*
 * Adapts a flow of actions UI state to the activity: each emitted state goes to
 * ActionsStateObserver.dispatchActionsState with the stored activity, one at a time.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import carpool.details.CalneVanActionsUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionsStateFlowCollector(
  private val activity: CalneVanActivity,
) : FlowCollector<CalneVanActionsUiState> {
  override suspend fun emit(value: CalneVanActionsUiState) {
    collectActionsState(value)
  }

  private suspend fun collectActionsState(state: CalneVanActionsUiState) {
    ActionsStateObserver.dispatchActionsState(activity, state)
  }
}
