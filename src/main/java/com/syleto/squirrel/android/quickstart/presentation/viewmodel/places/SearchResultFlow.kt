/*
 * Narrows a typed upstream to its SuggestionItem values and exposes them as Flow<Any>, filtering
 * each value through SearchResultCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.SuggestionItem

/**
 * Filters only the [SuggestionItem] values. Any other value won't be taken into account.
 */
class SearchResultFlow<T>(
    private val upstream: Flow<T>
) : Flow<Any> where T : Any {

    /**
     * T is inferred as Any for the collector. Because FlowCollector is contravariant, it still
     * accepts the upstream's narrower T values.
     */
    override suspend fun collect(
        collector: FlowCollector<Any>
    ) = upstream.collect(SearchResultCollector(collector))

    class SearchResultCollector<T>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> where T : Any {

        override suspend fun emit(value: T) {
            if (value is SuggestionItem) collector.emit(value)
        }
    }
}
