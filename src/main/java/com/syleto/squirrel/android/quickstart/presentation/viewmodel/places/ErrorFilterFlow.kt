/*
 * Exposes only the Event.Error items of a PlaceSelectionState flow; each collect call starts a new
 * upstream collection that goes through ErrorFilterCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ob.PlaceSelectionState

class ErrorFilterFlow(
    private val upstream: Flow<PlaceSelectionState>,
) : Flow<PlaceSelectionState.Event.Error> {
    override suspend fun collect(collector: FlowCollector<PlaceSelectionState.Event.Error>) {
        upstream.collect(ErrorFilterCollector(collector))
    }
}
