package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import suggestions.PlaceSuggestions

class NonEmptyFilterCollector(
    private val downstream: FlowCollector<PlaceSuggestions>
) : FlowCollector<PlaceSuggestions> {
    override suspend fun emit(value: PlaceSuggestions) {
        // Only results without any suggestion are passed on
        if (value.suggestions.isEmpty()) {
            downstream.emit(value)
        }
    }
}
