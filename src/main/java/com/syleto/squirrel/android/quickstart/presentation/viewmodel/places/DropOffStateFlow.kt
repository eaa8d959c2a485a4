/*
 * Lifts a flow of Unit signals into a flow of Dismiss events. Each upstream signal goes through
 * DropOffStateCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.Flow
import dp.FlowCollector
import sb.PlaceEvent

class DropOffStateFlow(
    private val flow: Flow<Unit>
) : Flow<PlaceEvent.Dismiss> {
    override suspend fun collect(collector: FlowCollector<PlaceEvent.Dismiss>) {
        return flow.collect(DropOffStateCollector(collector))
    }
}
