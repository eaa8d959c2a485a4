/*
 * Wraps a flow of trip-and-time pairs so that collecting it yields departure-time update results.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DepartureTimeFlow(
    private val flow: Flow<Pair<TripSummary, LocalTime>>,
    private val viewModel: CalneVanViewModel
) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        // Each collect starts a fresh upstream collection, so the updates run again.
        return flow.collect(DepartureTimeCollector(collector, viewModel))
    }
}
