package com.syleto.squirrel.android.planning.presentation

import kotlinx.coroutines.flow.FlowCollector
import uimodel.PlanningHeaderUiState

/**
 * Passes each header state the flow emits to the fragment's applyHeaderState, which forwards it to
 * onHeaderStateChange, in emission order.
 */
internal class HeaderStateCollector(
    private val fragment: LegacyPlanningFragment,
) : FlowCollector<PlanningHeaderUiState> {
    override suspend fun emit(value: PlanningHeaderUiState) {
        fragment.applyHeaderState(value)
    }
}
