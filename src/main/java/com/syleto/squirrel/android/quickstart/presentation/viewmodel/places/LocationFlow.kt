package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import sb.PlaceListItem

/**
 * A flow operator that maps each location result from upstream
 * to a list entry with a formatted title.
 */
class LocationFlow(
    private val upstream: Flow<Any?>
) : Flow<PlaceListItem.Entry> {

    /**
     * Every upstream value must be a Location, or the collector's cast throws and ends collection.
     */
    override suspend fun collect(collector: FlowCollector<PlaceListItem.Entry>) = upstream.collect(
        LocationFlowCollector(collector)
    )
}
