/*
 * Forwards to the wrapped collector only those SuggestionEvent values that are Outcome.Action and
 * silently drops the rest.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.SuggestionEvent

class ActionFilterCollector(
    private val collector: FlowCollector<SuggestionEvent.Outcome.Action>,
) : FlowCollector<SuggestionEvent> {
    override suspend fun emit(value: SuggestionEvent) {
        if (value is SuggestionEvent.Outcome.Action) collector.emit(value)
    }
}
