/*
 * Adapts an action-response flow to the activity: each emitted value goes to
 * ActionResponseObserver.dispatchActionResponse together with the stored activity.
 */
package com.syleto.squirrel.android.calnevan.presentation.ui

import com.syleto.squirrel.android.calnevan.presentation.model.CalneVanActionResponseUiState
import kotlinx.coroutines.flow.FlowCollector

internal class ActionResponseFlowCollector(private val activity: CalneVanActivity) :
  FlowCollector<CalneVanActionResponseUiState> {
  /**
   * Values are handled one at a time, because the next emit waits for this dispatch to return.
   */
  override suspend fun emit(value: CalneVanActionResponseUiState) {
    collectActionResponse(value)
  }

  private suspend fun collectActionResponse(action: CalneVanActionResponseUiState) {
    ActionResponseObserver.dispatchActionResponse(activity, action)
  }
}
