/*
 * Logs a failure from fetching the add-schedule-card state, then emits an Error state built from a
 * planning resource to the collector.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import resources.PlanningResources
import lanrino.AddScheduleCardState

@Suppress("NOTHING_TO_INLINE")
private class AddScheduleCardErrorHandler {
    suspend inline operator fun invoke(
        collector: FlowCollector<AddScheduleCardState>,
        error: Throwable
    ) {
        Logger.Companion.error(error, "📅 Error while fetching add schedule card state")
        // Logging comes first, so the error is recorded even if this emit itself fails.
        collector.emit(
            AddScheduleCardState.Error(
                PlanningResources.addScheduleCardError
            )
        )
    }
}
