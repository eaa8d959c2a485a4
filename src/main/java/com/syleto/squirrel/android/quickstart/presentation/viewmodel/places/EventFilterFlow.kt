/*
 * Narrows a PlaceSelectionState flow to Event.Update items by routing each collection of the
 * upstream through a new EventFilterCollector wrapping the caller.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ob.PlaceSelectionState

class EventFilterFlow(
    private val upstream: Flow<PlaceSelectionState>,
) : Flow<PlaceSelectionState.Event.Update> {
    override suspend fun collect(collector: FlowCollector<PlaceSelectionState.Event.Update>) {
        upstream.collect(EventFilterCollector(collector))
    }
}
