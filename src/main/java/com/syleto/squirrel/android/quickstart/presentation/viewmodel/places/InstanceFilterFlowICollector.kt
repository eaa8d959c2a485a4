/*
 * Passes on only upstream values that are PlaceEvent and drops all others, including null.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceEvent

class InstanceFilterFlowICollector<T>(
    private val downstream: FlowCollector<PlaceEvent>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The smart cast types the value as PlaceEvent for downstream.
        if (value is PlaceEvent) {
            downstream.emit(value)
        }
    }
}
