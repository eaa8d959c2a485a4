package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import suggestions.PlaceSuggestions

class NonEmptyFilterCollector(
    private val downstream: FlowCollector<PlaceSuggestions>
) : FlowCollector<PlaceSuggestions> {
    override suspend fun emit(value: PlaceSuggestions) {
        // Only results with at least one suggestion are passed on
        if (value.suggestions.isNotEmpty()) {
            downstream.emit(value)
        }
    }
}
