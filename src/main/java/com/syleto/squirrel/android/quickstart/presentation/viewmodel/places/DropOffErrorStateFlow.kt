/*
 * Wraps a result flow so that collecting it yields one fixed error state from
 * DropOffErrorStateCollector per upstream item. Nothing runs until collect is called.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.Flow
import dp.FlowCollector
import mb.PlaceSuggestionsResult
import sb.PlaceListState

class DropOffErrorStateFlow(
    private val flow: Flow<PlaceSuggestionsResult>
) : Flow<PlaceListState> {
    override suspend fun collect(collector: FlowCollector<PlaceListState>) {
        return flow.collect(DropOffErrorStateCollector(collector))
    }
}
