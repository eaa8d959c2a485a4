/*
 * Presents a trip summary flow as pricing items with actions. Nothing is built until collect is
 * called, and each collect builds them again.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedUiItemFlow(
    private val flow: Flow<TripSummary>,
    private val viewModel: CalneVanViewModel
) :
    Flow<ItemWithAction> {
    override suspend fun collect(collector: FlowCollector<ItemWithAction>) {
        return flow
            .collect(MappedUiItemCollector(collector, viewModel))
    }
}
