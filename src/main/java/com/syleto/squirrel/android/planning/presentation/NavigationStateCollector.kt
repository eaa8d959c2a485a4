/*
 * Forwards each state from a navigation-state Flow to the planning fragment when used as that
 * flow's collector.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.PlanningNavigationUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls [LegacyPlanningFragment.onNavigationStateChanged] when the Flow collects a new value.
 */
internal class NavigationStateCollector(
    private val fragment: LegacyPlanningFragment,
) : FlowCollector<PlanningNavigationUiState> {
    override suspend fun emit(value: PlanningNavigationUiState) = collectNavigationState(value)

    /**
     * Runs in the collecting coroutine, so no new state arrives until the handler returns.
     */
    suspend fun collectNavigationState(action: PlanningNavigationUiState) = fragment.onNavigationStateChanged(action)
}
