/*
 * Handles a failed submission of the summary step. It first passes the cause and a message to
 * a_2.a.b, then emits ItemEventFirst to the given collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import ob.ItemEvent
import Rq.a_2

private class SubmissionErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<ItemEvent.ItemEventState>,
        cause: Throwable
    ) {
        a_2.a.b(cause, "🏎️ Error while submitting QuickStart summary step")
        collector.emit(ItemEvent.ItemEventState.ItemEventFirst)
    }
}
