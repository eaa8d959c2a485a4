/*
 * Hands every interlocutor status state the flow emits straight to the activity's emitStatusState,
 * in emission order, unchanged.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import model.InterlocutorStatusUiState

internal class InterlocutorStatusStateCollector(private val activity: CarpoolerChannelActivity) :
    FlowCollector<InterlocutorStatusUiState> {
  override suspend fun emit(state: InterlocutorStatusUiState) {
    activity.emitStatusState(state)
  }
}
