/*
 * Handles failures in a PlaceSelection.SelectionState flow: it hands the thrown error and a fixed
 * message to a_2.a.b, then emits the Error state.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import Rq.a_2
import kotlinx.coroutines.flow.FlowCollector
import selection.PlaceSelection

internal class PlaceSelectionErrorHandler :
    suspend (FlowCollector<PlaceSelection.SelectionState>, Throwable) -> Unit {
    // Logs the failure and falls back to the error state
    override suspend operator fun invoke(collector: FlowCollector<PlaceSelection.SelectionState>, error: Throwable) {
        a_2.a.b(error, "\uD83C\uDFCE\uFE0F Error when selecting the pickup place")
        // This runs only after the call above returns, so a throw from a_2.a.b skips emitting
        // Error.
        collector.emit(PlaceSelection.SelectionState.Error)
    }
}
