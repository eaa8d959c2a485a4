/*
 * Turns a trip summary flow into a flow of trip labels, typed as Any, with one lookup per summary
 * per collection.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TripLabelFlow(
    private val flow: Flow<TripSummary>,
    private val viewModel: CalneVanViewModel
) :
    Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        return flow.collect(TripLabelCollector(collector, viewModel))
    }
}
