package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import logging.Logger
import selection.PlaceSelectionState

/**
 * Handles errors raised while selecting the drop-off place.
 */
class PlaceSelectionErrorHandler {

    /**
     * Logs the raised error and emits the error state.
     *
     * @param collector used to emit the new value on the flow state.
     * @param throwable raised while selecting the place.
     */
    suspend operator fun invoke(
        collector: FlowCollector<PlaceSelectionState.Selection>,
        throwable: Throwable
    ) {
        // Logging comes first so the failure is recorded even if emitting suspends or fails.
        // Collectors only receive the fixed Error state, never the throwable.
        Logger.error(throwable, "🏎️ Error when selecting the drop-off place")
        collector.emit(PlaceSelectionState.Selection.Error)
    }
}
