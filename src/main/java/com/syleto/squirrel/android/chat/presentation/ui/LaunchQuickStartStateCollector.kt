/*
 * Hands every quick-start state the flow emits straight to the activity's emitQuickStartState, in
 * emission order, unchanged.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import model.LaunchQuickStartUiState

internal class LaunchQuickStartStateCollector(private val activity: CarpoolerChannelActivity) :
    FlowCollector<LaunchQuickStartUiState> {
  override suspend fun emit(state: LaunchQuickStartUiState) {
    activity.emitQuickStartState(state)
  }
}
