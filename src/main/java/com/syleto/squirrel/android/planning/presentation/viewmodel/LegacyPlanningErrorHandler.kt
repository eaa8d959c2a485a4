/*
 * Error handler for the planning state flow: given a collector and a failure, it logs the
 * throwable and then emits exactly one PlanningState.Error holding the trip-instances loading
 * error string.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import planning.PlanningState
import resources.StringResources

/**
 * Logs the failure and emits an error state.
 */
internal class LegacyPlanningErrorHandler : suspend (FlowCollector<PlanningState>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<PlanningState>, error: Throwable) {
        Rq.a_2.a.b(error, "\uD83D\uDCC5 Error while fetching trip instances")
        collector.emit(PlanningState.Error(StringResources.tripInstancesLoadingError))
    }
}
