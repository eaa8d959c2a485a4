package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolevents.EventTypeFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation that only keeps the [EventTypeFilter] messages emitted by its upstream [Flow].
 * The other messages will be ignored.
 *
 * @param upstream the upstream [Flow] that is filtered.
 */
class EventTypeFilterFlow(private val upstream: Flow<Any>) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps its own downstream collector, so no state is shared between
        // collections.
        upstream.collect(EventTypeFilterCollector(collector))
    }

    class EventTypeFilterCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // The is check also rejects null, so downstream never gets null despite its Any? type.
            if (value is EventTypeFilter) {
                downstream.emit(value)
            }
        }
    }
}
