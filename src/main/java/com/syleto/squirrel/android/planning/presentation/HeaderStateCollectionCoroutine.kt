/*
 * Collects header state from the header view model, passed through g_2.A, and applies each value
 * to the fragment's header.
 */
package com.syleto.squirrel.android.planning.presentation

import es.g_2
import uimodel.PlanningHeaderUiState

/**
 * Suspends for as long as collection runs, so it must be launched in its own coroutine.
 */
internal suspend fun LegacyPlanningFragment.collectHeaderStates() {
    g_2.A(headerViewModel.state).collect(HeaderStateCollector(this))
}

internal fun LegacyPlanningFragment.applyHeaderState(state: PlanningHeaderUiState) {
    onHeaderStateChange(state)
}
