/*
 * Forwards true for each SuggestionEvent.Result.Selected and false for any other event, so every
 * upstream event yields exactly one Boolean.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import suggestion.SuggestionEvent

class OtherStateBooleanFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<SuggestionEvent> {
    override suspend fun emit(value: SuggestionEvent) {
        collector.emit(value is SuggestionEvent.Result.Selected)
    }
}
