/*
 * Looks up the trip label for each summary's trip id through the start-immediately use case and
 * emits it untyped as Any.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class TripLabelCollector(
    private val collector: FlowCollector<Any>,
    private val viewModel: CalneVanViewModel
) :
    FlowCollector<TripSummary> {
    override suspend fun emit(value: TripSummary) {
        val tripLabel = viewModel.startCarpoolImmediatelyUseCase.getTripLabel(value.tripId())
        collector.emit(tripLabel)
    }
}
