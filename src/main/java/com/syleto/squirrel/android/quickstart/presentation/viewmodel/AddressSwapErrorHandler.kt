/*
 * Handles a failed swap of pickup and drop-off places. It first passes the cause and a message to
 * a_2.a.b, then emits ScreenEventFirst to the given collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import mb.ScreenEvent
import Rq.a_2

private class AddressSwapErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<ScreenEvent.ScreenEventState>, cause: Throwable) {
        a_2.a.b(cause, "🏎️ Error while switching pickup and drop off places")
        collector.emit(ScreenEvent.ScreenEventState.ScreenEventFirst)
    }
}
