/*
 * A flow that converts legacy planning states into PlanningState values: each collect call
 * collects the source once, routing every legacy value through LegacyPlanningMapCollector, which
 * maps it with the view model.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import legacy.LegacyPlanningState
import planning.PlanningState

/** Flow to map planning state from legacy to new state. */
internal class LegacyPlanningFlow(private val source: Flow<LegacyPlanningState>, private val viewModel: ListLanriNoViewModel) :
    Flow<PlanningState> {
    override suspend fun collect(collector: FlowCollector<PlanningState>) =
        source.collect(LegacyPlanningMapCollector(collector, viewModel))
}
