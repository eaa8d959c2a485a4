/*
 * Forwards only PlaceSuggestionsState instances from an untyped stream to the wrapped collector;
 * null and every other type are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestionsState

class StateFilterCollector(
    private val collector: FlowCollector<PlaceSuggestionsState>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PlaceSuggestionsState) collector.emit(value)
    }
}
