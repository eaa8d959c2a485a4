package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolevents.TextMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation that only keeps the [TextMessage] messages emitted by its upstream [Flow].
 * The other messages will be ignored.
 *
 * @param upstream the upstream [Flow] that is filtered.
 */
class NotificationTypeFilterFlow(private val upstream: Flow<Any>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each collect wraps its own downstream collector, so no state is shared between
        // collections.
        upstream.collect(NotificationTypeFilterCollector(collector))
    }

    class NotificationTypeFilterCollector(
        private val downstream: FlowCollector<Any?>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Only TextMessage passes. Null and every other message type are dropped.
            if (value is TextMessage) {
                downstream.emit(value)
            }
        }
    }
}
