/*
 * Subscribes the activity to its view model's quick-start state, routing each value through
 * emitQuickStartState and applyQuickStartState to onLaunchQuickStartStateChange.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import model.LaunchQuickStartUiState

/**
 * Suspends the caller until the flow completes or the coroutine is cancelled.
 */
internal suspend fun observeLaunchQuickStartState(activity: CarpoolerChannelActivity) {
  activity.viewModel.launchQuickStartState.collect(LaunchQuickStartStateCollector(activity))
}

internal suspend fun CarpoolerChannelActivity.emitQuickStartState(state: LaunchQuickStartUiState) {
  applyQuickStartState(state)
}

private fun CarpoolerChannelActivity.applyQuickStartState(state: LaunchQuickStartUiState) {
  onLaunchQuickStartStateChange(state)
}
