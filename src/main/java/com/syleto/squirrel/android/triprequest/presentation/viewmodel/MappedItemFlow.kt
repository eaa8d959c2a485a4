/*
 * Presents a trip summary flow as a flow of carpool item states by routing each collection through
 * a MappedItemCollector.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedItemFlow(
    private val flow: Flow<TripSummary>,
    private val viewModel: CalneVanViewModel
) :
    Flow<CarpoolItemState> {
    override suspend fun collect(collector: FlowCollector<CarpoolItemState>) {
        return flow
            .collect(MappedItemCollector(collector, viewModel))
    }
}
