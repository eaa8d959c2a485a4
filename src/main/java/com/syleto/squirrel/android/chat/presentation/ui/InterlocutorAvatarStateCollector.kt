/*
 * Hands every avatar state the flow emits straight to the activity's emitAvatarState, in emission
 * order, unchanged.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import kotlinx.coroutines.flow.FlowCollector
import app.trip.bot.InterlocutorAvatarUiState

internal class InterlocutorAvatarStateCollector(private val activity: CarpoolerChannelActivity) :
    FlowCollector<InterlocutorAvatarUiState> {
  override suspend fun emit(state: InterlocutorAvatarUiState) {
    activity.emitAvatarState(state)
  }
}
