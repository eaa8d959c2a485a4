/*
 * Subscribes the activity to its view model's interlocutor status state, routing each value
 * through emitStatusState and applyStatusState to onInterlocutorStatusStateChange.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import model.InterlocutorStatusUiState

internal suspend fun observeInterlocutorStatusState(activity: CarpoolerChannelActivity) {
  activity.viewModel.interlocutorStatusState.collect(InterlocutorStatusStateCollector(activity))
}

internal suspend fun CarpoolerChannelActivity.emitStatusState(state: InterlocutorStatusUiState) {
  applyStatusState(state)
}

/**
 * Private, so code outside this file reaches the handler only through emitStatusState.
 */
private fun CarpoolerChannelActivity.applyStatusState(state: InterlocutorStatusUiState) {
  onInterlocutorStatusStateChange(state)
}
