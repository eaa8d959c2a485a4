/*
 * Runs one departure-time update for each incoming pair of trip summary and time, then forwards
 * that update's result downstream.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import java.time.LocalTime
import kotlinx.coroutines.flow.FlowCollector

class DepartureTimeCollector(
    private val collector: FlowCollector<Any>,
    private val viewModel: CalneVanViewModel
) : FlowCollector<Pair<TripSummary, LocalTime>> {
    override suspend fun emit(value: Pair<TripSummary, LocalTime>) {
        val tripSummary = value.first
        val time = value.second
        // The result is emitted only after this call returns, and an exception thrown here ends
        // the collection.
        val result = viewModel.editCarpoolDepartureTimeUseCase
            .updateDepartureTime(tripSummary.tripId(), time)
        collector.emit(result)
    }
}
