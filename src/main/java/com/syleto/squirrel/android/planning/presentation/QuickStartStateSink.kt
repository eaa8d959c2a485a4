/*
 * Flow collector that passes each QuickStartViewState, with the fragment fixed at construction, to
 * QuickStartStateCollector.emitQuickStartChange, which applies it through onQuickStartStateChange.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.QuickStartViewState
import kotlinx.coroutines.flow.FlowCollector

internal class QuickStartStateSink(
  private val fragment: LegacyPlanningFragment,
) : FlowCollector<QuickStartViewState> {
  override suspend fun emit(value: QuickStartViewState) {
    collectQuickStartState(value)
  }


  private suspend fun collectQuickStartState(state: QuickStartViewState) {
    QuickStartStateCollector.emitQuickStartChange(fragment, state)
  }
}
