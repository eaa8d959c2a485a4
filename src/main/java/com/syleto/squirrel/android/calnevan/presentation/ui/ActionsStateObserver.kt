/*
 * Collects the view model's actions state after converting it with toCollectableFlow, and binds
 * each emitted state to the activity through ActionsStateFlowCollector and
 * CalneVanActivity.bindActionsFor.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import carpool.details.CalneVanActionsUiState
import flows.toCollectableFlow

internal class ActionsStateObserver(private val activity: CalneVanActivity) {

    /**
     * Suspends until the flow completes or fails, or until the coroutine is cancelled.
     */
    suspend fun observe() {
        CalneVanActivity.getViewModelFor(activity)
            .getActionsState()
            .toCollectableFlow()
            .collect(ActionsStateFlowCollector(activity))
    }

    companion object {
        internal suspend fun dispatchActionsState(
            activity: CalneVanActivity,
            state: CalneVanActionsUiState,
        ) = updateActions(activity, state)

        private suspend fun updateActions(
            activity: CalneVanActivity,
            state: CalneVanActionsUiState,
        ) {
            CalneVanActivity.bindActionsFor(activity, state)
        }
    }
}
