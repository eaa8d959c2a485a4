/*
 * Collects the view model's action events for one activity and hands each one, through
 * ActionResponseFlowCollector, to CalneVanActivity.dispatchEffect.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import com.syleto.squirrel.android.calnevan.presentation.model.CalneVanActionResponseUiState

internal class ActionResponseObserver(private val activity: CalneVanActivity) {

    /**
     * Suspends until the events flow completes or fails, or until the calling coroutine is
     * cancelled, so StateObserversCoroutine launches it in its own coroutine.
     */
    suspend fun observe() {
        CalneVanActivity.getViewModelFor(activity)
            .getActionEvents()
            .collect(ActionResponseFlowCollector(activity))
    }

    companion object {
        internal suspend fun dispatchActionResponse(
            activity: CalneVanActivity,
            action: CalneVanActionResponseUiState,
        ) = handleActionResponse(activity, action)

        private suspend fun handleActionResponse(
            activity: CalneVanActivity,
            action: CalneVanActionResponseUiState,
        ) {
            CalneVanActivity.dispatchEffect(activity, action)
        }
    }
}
