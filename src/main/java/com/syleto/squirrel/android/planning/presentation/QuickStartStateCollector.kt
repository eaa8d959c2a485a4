/*
 * Feeds the quick-start view model's quickStartState into the fragment. collect attaches a
 * QuickStartStateSink, and the sink calls back emitQuickStartChange. That method passes each
 * QuickStartViewState to onQuickStartStateChange.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.QuickStartViewState

/**
 * Collector pour l'état QuickStart
 */
object QuickStartStateCollector {
  
  /**
   * Collecte l'état QuickStart
   */
  suspend fun collect(fragment: LegacyPlanningFragment) {
    fragment.quickStartViewModel().quickStartState().collect(QuickStartStateSink(fragment))
  }


  private fun LegacyPlanningFragment.applyQuickStartChange(state: QuickStartViewState) {
    onQuickStartStateChange(state)
  }

  suspend fun emitQuickStartChange(fragment: LegacyPlanningFragment, state: QuickStartViewState) {
    fragment.applyQuickStartChange(state)
  }

}
