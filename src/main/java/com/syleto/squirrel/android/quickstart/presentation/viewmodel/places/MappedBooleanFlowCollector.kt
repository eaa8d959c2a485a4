/*
 * Acts as the collector adapter behind MappedBooleanFlow, forwarding true only for
 * PlaceSelectionState.Result.Selected and false for every other state.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import selection.PlaceSelectionState

class MappedBooleanFlowCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<PlaceSelectionState> {
    override suspend fun emit(value: PlaceSelectionState) {
        collector.emit(value is PlaceSelectionState.Result.Selected)
    }
}
