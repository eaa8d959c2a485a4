/*
 * Turns a suggestions flow into list states. On each collect, both the downstream collector and
 * the view model are handed to DropOffSearchResultCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.Flow
import dp.FlowCollector
import mb.PlaceSuggestions
import sb.PlaceListState

class DropOffSearchResultFlow(
    private val flow: Flow<PlaceSuggestions>,
    private val model: DropOffPlaceViewModel
) : Flow<PlaceListState> {
    override suspend fun collect(collector: FlowCollector<PlaceListState>) {
        // A new collector is built on every collect, and the model's toPlaceItem runs again for
        // each emitted batch.
        return flow.collect(
            DropOffSearchResultCollector(
                collector = collector,
                model = model
            )
        )
    }
}
