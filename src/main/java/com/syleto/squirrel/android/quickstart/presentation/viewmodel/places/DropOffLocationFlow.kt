/*
 * Maps a flow of place selection states to StringResource values. It collects the upstream through
 * a DropOffLocationCollector that receives the downstream collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import text.StringResource
import dp.Flow
import dp.FlowCollector
import ob.PlaceSelectionState

class DropOffLocationFlow(
    private val flow: Flow<PlaceSelectionState>
) : Flow<StringResource> {
    override suspend fun collect(collector: FlowCollector<StringResource>) {
        return flow.collect(DropOffLocationCollector(collector))
    }
}
