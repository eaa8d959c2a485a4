/*
 * Forwards only PlaceSelectionState values that are Event.Loading; the is-check smart-casts them
 * for the wrapped collector, and other states are dropped.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import ob.PlaceSelectionState

class LoadFilterCollector(
    private val collector: FlowCollector<PlaceSelectionState.Event.Loading>,
) : FlowCollector<PlaceSelectionState> {
    override suspend fun emit(value: PlaceSelectionState) {
        if (value is PlaceSelectionState.Event.Loading) collector.emit(value)
    }
}
