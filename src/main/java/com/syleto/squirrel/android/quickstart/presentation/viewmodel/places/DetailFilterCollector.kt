/*
 * Forwards only PlaceSuggestions instances from an untyped stream; null and values of any other
 * type are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceSuggestions

class DetailFilterCollector(
    private val collector: FlowCollector<PlaceSuggestions>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is PlaceSuggestions) collector.emit(value)
    }
}
