/*
 * Subscribes the activity to its view model's interlocutor avatar state, routing each value
 * through emitAvatarState and applyAvatarState to onInterlocutorAvatarStateChange.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import app.trip.bot.InterlocutorAvatarUiState

/**
 * Suspends the caller until the flow completes or the coroutine is cancelled.
 */
internal suspend fun observeInterlocutorAvatarState(activity: CarpoolerChannelActivity) {
  activity.viewModel.interlocutorAvatarState.collect(InterlocutorAvatarStateCollector(activity))
}

internal suspend fun CarpoolerChannelActivity.emitAvatarState(state: InterlocutorAvatarUiState) {
  applyAvatarState(state)
}

private fun CarpoolerChannelActivity.applyAvatarState(state: InterlocutorAvatarUiState) {
  onInterlocutorAvatarStateChange(state)
}
