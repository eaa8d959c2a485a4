/*
 * Subscribes the activity to its view model's block-interlocutor state; each value passes from the
 * collector through emitBlockState and applyBlockState to onBlockInterlocutorStateChange.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import model.BlockInterlocutorUiState

/**
 * Suspends the caller until the flow completes or the coroutine is cancelled.
 */
internal suspend fun observeBlockInterlocutorState(activity: CarpoolerChannelActivity) {
  activity.viewModel.blockInterlocutorState.collect(BlockInterlocutorStateCollector(activity))
}

internal suspend fun CarpoolerChannelActivity.emitBlockState(state: BlockInterlocutorUiState) {
  applyBlockState(state)
}

private fun CarpoolerChannelActivity.applyBlockState(state: BlockInterlocutorUiState) {
  onBlockInterlocutorStateChange(state)
}
