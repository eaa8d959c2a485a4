/*
 * Drops the content of each suggestions batch and forwards Unit, so downstream learns only that a
 * batch arrived.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.FlowCollector
import mb.PlaceSuggestions

class DropOffUnitCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<PlaceSuggestions> {
    override suspend fun emit(value: PlaceSuggestions) {
        collector.emit(Unit)
    }
}
