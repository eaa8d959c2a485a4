/*
 * Converts every Unit signal into the PlaceEvent.Dismiss event, one event for each signal
 * received.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.FlowCollector
import sb.PlaceEvent

class DropOffStateCollector(
    private val collector: FlowCollector<PlaceEvent.Dismiss>
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        collector.emit(PlaceEvent.Dismiss)
    }
}
