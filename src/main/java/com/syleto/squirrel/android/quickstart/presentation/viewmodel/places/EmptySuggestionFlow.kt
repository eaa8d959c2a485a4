/*
 * Passes on only the PlaceSuggestions values whose suggestions list is empty. collect wraps the
 * caller's collector in EmptySuggestionCollector, which checks each value as upstream emits it.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.PlaceSuggestions

/**
 * Filters only the values whose suggestions are empty.
 */
class EmptySuggestionFlow(private val upstream: Flow<PlaceSuggestions>) : Flow<PlaceSuggestions> {

    override suspend fun collect(
        collector: FlowCollector<PlaceSuggestions>
    ) = upstream.collect(EmptySuggestionCollector(collector))

    class EmptySuggestionCollector<T : PlaceSuggestions>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // A value with any suggestions returns without emitting, so the caller never sees it.
            if (value.suggestions.isEmpty()) collector.emit(value)
        }
    }
}
