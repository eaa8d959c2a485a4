package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import selection.PlaceSelectionState

/** Maps each upstream value to whether it is a selected place result. */
class MappedBooleanFlow(private val source: Flow<PlaceSelectionState>) : Flow<Boolean> {
    /**
     * Each collect re-collects source and emits exactly one Boolean per upstream state, in order.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MappedBooleanFlowCollector(collector))
    }
}
