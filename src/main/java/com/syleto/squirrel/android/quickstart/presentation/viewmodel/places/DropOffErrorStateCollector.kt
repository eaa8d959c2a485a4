/*
 * Turns every upstream suggestions result into one fixed error state: the list is closed, the
 * error flag is set and there are no results.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.FlowCollector
import mb.PlaceSuggestionsResult
import sb.PlaceListState

class DropOffErrorStateCollector(
    private val collector: FlowCollector<PlaceListState>
) : FlowCollector<PlaceSuggestionsResult> {
    /**
     * The incoming value is never read, so each upstream item of any kind produces an identical
     * state.
     */
    override suspend fun emit(value: PlaceSuggestionsResult) {
        collector.emit(
            PlaceListState(
                isOpen = false,
                isError = true,
                results = listOf()
            )
        )
    }
}
