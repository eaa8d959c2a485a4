/*
 * Collects planning UI states, passed through g_2.A, and renders each one on the fragment via
 * LegacyPlanningStateSink.
 */
package com.syleto.squirrel.android.planning.presentation

import es.g_2
import uimodel.PlanningUiState

internal suspend fun LegacyPlanningFragment.collectPlanningStates() {
    // Suspends until the flow completes or the coroutine is cancelled, so callers launch it
    // separately.
    g_2.A(planningViewModel.planningUiStates()).collect(LegacyPlanningStateSink(this))
}

internal fun LegacyPlanningFragment.applyPlanningState(state: PlanningUiState) {
    renderPlanningState(state)
}
