/*
 * Forwards only SuggestionEvent values that are Outcome.Result to the wrapped collector;
 * Outcome.Action and any other events are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.SuggestionEvent

class ResultFilterCollector(
    private val collector: FlowCollector<SuggestionEvent.Outcome.Result>,
) : FlowCollector<SuggestionEvent> {
    override suspend fun emit(value: SuggestionEvent) {
        if (value is SuggestionEvent.Outcome.Result) collector.emit(value)
    }
}
