/*
 * Passes on only PlaceSelectionState.Selection.Selected values from an untyped upstream. collect
 * wraps the caller's collector in SelectionStateCollector, which checks each value as it arrives.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import selection.PlaceSelectionState

/**
 * Filters only the selected place states.
 */
class SelectionStateFlow(private val upstream: Flow<Any>) : Flow<Any> {

    override suspend fun collect(
        collector: FlowCollector<Any>
    ) = upstream.collect(SelectionStateCollector(collector))

    class SelectionStateCollector(
        private val collector: FlowCollector<Any>
    ) : FlowCollector<Any> {

        override suspend fun emit(value: Any) {
            // Other selection states, such as Selection.Error, and unrelated values are dropped.
            if (value is PlaceSelectionState.Selection.Selected) collector.emit(value)
        }
    }
}
