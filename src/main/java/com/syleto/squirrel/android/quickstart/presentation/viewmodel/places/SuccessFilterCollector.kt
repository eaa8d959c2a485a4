/*
 * Passes on only PlaceSuggestions instances from an Any? stream; null and other types never reach
 * the wrapped collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestions

class SuccessFilterCollector(
    private val collector: FlowCollector<PlaceSuggestions>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PlaceSuggestions) collector.emit(value)
    }
}
