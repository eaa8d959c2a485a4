/*
 * Builds the primary-actions item state for each trip summary and emits it downstream, one state
 * per summary.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MappedItemCollector(
    private val collector: FlowCollector<CarpoolItemState>,
    private val viewModel: CalneVanViewModel
) : FlowCollector<TripSummary> {
    override suspend fun emit(value: TripSummary) {
        // New callback references to the view model are created for every summary, so each emitted
        // state carries its own handlers.
        val primaryActionsUiState = viewModel.primaryActionsUiStateBuilder.build(
            tripSummary = value,
            showCarpoolActionsMenu = ShowCarpoolActionsMenuRef(viewModel),
            directionsClick = DirectionsClickRef(viewModel),
            cancelAction = CancellationRequestRef(viewModel),
            startNowAction = StartNowRef(viewModel)
        )

        collector.emit(primaryActionsUiState)
    }
}
