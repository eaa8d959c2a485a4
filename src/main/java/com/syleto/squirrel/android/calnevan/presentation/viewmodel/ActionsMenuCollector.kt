/*
 * Turns each carpool-details element into an actions menu state through the model's mapper and
 * emits it; the upstream emit call returns only after the downstream has handled it.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.FlowCollector

class ActionsMenuCollector<T>(
    private val collector: FlowCollector<ActionsMenuState>,
    private val model: CalneVanViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val cd = value as CalneVan
        val mapped = with(model) {
            // The model's handlers go in as callbacks, and the lambda asks the start-now service
            // whether its argument is eligible.
            actionsMenuStateMapper.buildActionsMenu(
                cd,
                ::onShowCarpoolActionsMenu,
                ::onDirectionsClick,
                ::onRequestCarpoolCancellation
            ) { startNowService.isEligibleToStartNow(it) }
        }
        collector.emit(mapped)
    }
}
