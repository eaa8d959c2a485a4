package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mb.PlaceEvent

/**
 * A flow operator that keeps only the [PlaceEvent] instances of its upstream.
 */
class InstanceFilterFlowI(
    private val upstream: Flow<Any?>
) : Flow<PlaceEvent> {

    /**
     * Each collect call collects the upstream again; the collector drops every value that is not a
     * PlaceEvent.
     */
    override suspend fun collect(collector: FlowCollector<PlaceEvent>) = upstream.collect(
        InstanceFilterFlowICollector(collector)
    )
}
