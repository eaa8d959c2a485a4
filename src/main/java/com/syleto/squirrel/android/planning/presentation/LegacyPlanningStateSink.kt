/*
 * Flow collector that passes each TripInstancesState, with the fragment fixed at construction, to
 * LegacyPlanningStateCollector.collectPlanningState, and emit suspends until that call returns.
 */
package com.syleto.squirrel.android.planning.presentation

import app.carpool.quickstart.TripInstancesState
import kotlinx.coroutines.flow.FlowCollector

internal class LegacyPlanningStateSink(
    private val fragment: LegacyPlanningFragment
) : FlowCollector<TripInstancesState> {

    override suspend fun emit(value: TripInstancesState) {
        collectLegacyPlanningState(value)
    }

    private suspend fun collectLegacyPlanningState(state: TripInstancesState) {
        LegacyPlanningStateCollector.collectPlanningState(fragment, state)
    }

}
