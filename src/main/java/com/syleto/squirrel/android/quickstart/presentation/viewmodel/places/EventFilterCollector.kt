/*
 * Forwards only PlaceSelectionState values that are Event.Update to the wrapped collector, so
 * Loading and Error events are dropped here.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import ob.PlaceSelectionState

class EventFilterCollector(
    private val collector: FlowCollector<PlaceSelectionState.Event.Update>,
) : FlowCollector<PlaceSelectionState> {
    override suspend fun emit(value: PlaceSelectionState) {
        if (value is PlaceSelectionState.Event.Update) collector.emit(value)
    }
}
