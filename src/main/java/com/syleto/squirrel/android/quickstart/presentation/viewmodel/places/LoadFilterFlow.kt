/*
 * Yields only the Event.Loading items of a PlaceSelectionState flow; it holds no state, so every
 * collect call re-collects the upstream through LoadFilterCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ob.PlaceSelectionState

class LoadFilterFlow(
    private val upstream: Flow<PlaceSelectionState>,
) : Flow<PlaceSelectionState.Event.Loading> {
    override suspend fun collect(collector: FlowCollector<PlaceSelectionState.Event.Loading>) {
        upstream.collect(LoadFilterCollector(collector))
    }
}
