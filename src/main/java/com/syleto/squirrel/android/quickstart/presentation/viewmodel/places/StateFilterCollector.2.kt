/*
 * Passes on only SuggestionsState.Status.Error values to the wrapped collector; any other status,
 * any other type, or null is dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import suggestions.SuggestionsState

class StateFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SuggestionsState.Status.Error) {
            downstream.emit(value)
        }
    }
}
