/*
 * Adapts a suggestions flow to a Unit flow through DropOffUnitCollector, emitting one Unit for
 * each batch the upstream delivers.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import dp.Flow
import dp.FlowCollector
import mb.PlaceSuggestions

class DropOffUnitFlow(
    private val flow: Flow<PlaceSuggestions>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        return flow.collect(DropOffUnitCollector(collector))
    }
}
