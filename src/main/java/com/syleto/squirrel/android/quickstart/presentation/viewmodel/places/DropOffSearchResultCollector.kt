/*
 * Builds an open list state with no error from each suggestions batch. Every suggestion is turned
 * into an item through the view model's toPlaceItem.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.FlowCollector
import mb.PlaceSuggestions
import sb.PlaceListState

class DropOffSearchResultCollector(
    private val collector: FlowCollector<PlaceListState>,
    private val model: DropOffPlaceViewModel
) : FlowCollector<PlaceSuggestions> {
    override suspend fun emit(value: PlaceSuggestions) {
        collector.emit(
            PlaceListState(
                isOpen = true,
                isError = false,
                results = value.suggestions.map {
                    model.toPlaceItem(it)
                }
            )
        )
    }
}
