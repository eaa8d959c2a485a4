/*
 * Passes on only PlaceSearch.Result.Error values from an untyped upstream. collect wraps the
 * caller's collector in ErrorStateCollector, which checks each value as it arrives.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.PlaceSearch

/**
 * Filters only the error state.
 */
class ErrorStateFlow(
    private val upstream: Flow<Any>
) : Flow<Any> {

    override suspend fun collect(
        collector: FlowCollector<Any>
    ) = upstream.collect(ErrorStateCollector(collector))

    class ErrorStateCollector(
        private val collector: FlowCollector<Any>
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Every other value, including other PlaceSearch results, is dropped without error.
            if (value is PlaceSearch.Result.Error) collector.emit(value)
        }
    }
}
