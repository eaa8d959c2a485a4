/*
 * Maps each trip summary to an itinerary UI state with the view model's map builder and emits it,
 * one output per input.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MappedEntryCollector(
    private val collector: FlowCollector<ItineraryUiState>,
    private val viewModel: CalneVanViewModel
) :
    FlowCollector<TripSummary> {
    override suspend fun emit(value: TripSummary) {
        val itineraryUiState = viewModel.mapUiStateBuilder.build(value)
        collector.emit(itineraryUiState)
    }
}
