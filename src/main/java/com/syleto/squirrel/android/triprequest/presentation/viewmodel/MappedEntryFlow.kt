/*
 * Exposes a trip summary flow as a flow of itinerary UI states. The mapping runs lazily, only
 * while a collector is collecting.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedEntryFlow(
    private val flow: Flow<TripSummary>,
    private val viewModel: CalneVanViewModel
) :
    Flow<ItineraryUiState> {
    override suspend fun collect(collector: FlowCollector<ItineraryUiState>) {
        return flow
            .collect(MappedEntryCollector(collector, viewModel))
    }
}
