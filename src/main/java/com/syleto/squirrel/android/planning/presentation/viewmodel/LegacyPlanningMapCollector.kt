/*
 * A collector adapter that converts each incoming legacy state with the view model's
 * mapLegacyPlanningState and emits the result downstream, one output per input, in the same order.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import legacy.LegacyPlanningState
import planning.PlanningState

/** Mapper from legacy [LegacyPlanningState] to new [PlanningState]. */
internal class LegacyPlanningMapCollector(
    private val collector: FlowCollector<PlanningState>,
    private val viewModel: ListLanriNoViewModel
) : FlowCollector<LegacyPlanningState> {
    override suspend fun emit(value: LegacyPlanningState) = collector.emit(viewModel.mapLegacyPlanningState(value))
}
