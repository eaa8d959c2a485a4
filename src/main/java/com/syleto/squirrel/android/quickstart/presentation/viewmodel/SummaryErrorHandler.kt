package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import mb.ScreenResult
import Rq.a_2

/**
 * Handles a failed initialization of the summary step. It first passes the cause and a message to
 * a_2.a.b, then emits ScreenResultEmpty so the collector still receives a state.
 */
private class SummaryErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<ScreenResult.ScreenResultState>, cause: Throwable) {
        a_2.a.b(cause, "🏎️ Error while initializing summary step")
        collector.emit(ScreenResult.ScreenResultState.ScreenResultEmpty)
    }
}
