/*
 * Passes each navigation state from a collected Flow to the planning fragment, one value at a
 * time.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.PlanningNavigationUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls [LegacyPlanningFragment.onNavigationStateChanged] when the Flow collects a new value.
 */
internal class NavigationStateObserver(
  private val fragment: LegacyPlanningFragment
) : FlowCollector<PlanningNavigationUiState> {
  override suspend fun emit(value: PlanningNavigationUiState) = collectNavigationState(value)

  /**
   * The fragment handler runs to completion before the next value is emitted.
   */
  suspend fun collectNavigationState(action: PlanningNavigationUiState) {
    fragment.onNavigationStateChanged(action)
  }
}
