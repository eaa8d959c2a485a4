package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.PlaceSearch

/**
 * Filters only the success state from the flow. Any other type of value is ignored.
 */
class ResultStateFlow(private val upstream: Flow<Any>) : Flow<Any> {

    override suspend fun collect(
        collector: FlowCollector<Any>
    ) = upstream.collect(ResultStateCollector(collector))

    class ResultStateCollector(
        private val collector: FlowCollector<Any>
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Only PlaceSearch.Result.Success values reach the collector. Errors are dropped, so
            // they are visible only through a separate filter such as ErrorStateFlow.
            if (value is PlaceSearch.Result.Success) collector.emit(value)
        }
    }
}
