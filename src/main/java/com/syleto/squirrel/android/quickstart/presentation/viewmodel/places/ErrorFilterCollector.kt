/*
 * Forwards to the wrapped collector only PlaceSelectionState values that are Event.Error; all
 * other states, including other Event subtypes, are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import ob.PlaceSelectionState

class ErrorFilterCollector(
    private val collector: FlowCollector<PlaceSelectionState.Event.Error>,
) : FlowCollector<PlaceSelectionState> {
    override suspend fun emit(value: PlaceSelectionState) {
        if (value is PlaceSelectionState.Event.Error) collector.emit(value)
    }
}
