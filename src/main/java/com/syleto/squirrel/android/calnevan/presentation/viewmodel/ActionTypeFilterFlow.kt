package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolevents.ActionTypeFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow implementation that only keeps the [ActionTypeFilter] messages emitted by its upstream [Flow].
 * The other messages will be ignored.
 *
 * @param upstream the upstream [Flow] that is filtered.
 */
class ActionTypeFilterFlow(private val upstream: Flow<Any>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // FlowCollector is contravariant, so this Any? collector is accepted where
        // FlowCollector<Any> is expected.
        upstream.collect(ActionTypeFilterCollector(collector))
    }

    class ActionTypeFilterCollector(
        private val downstream: FlowCollector<Any>
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // The is check excludes null, which keeps emissions valid for the non-null downstream
            // type.
            if (value is ActionTypeFilter) {
                downstream.emit(value)
            }
        }
    }
}
